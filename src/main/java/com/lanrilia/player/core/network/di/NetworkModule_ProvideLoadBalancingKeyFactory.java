/*
 * Dagger factory for the LoadBalancingKey String. Because it has no inputs, create returns one
 * shared instance from InstanceHolder. get forwards to provideLoadBalancingKey, which asks
 * NetworkModule for the key and throws on null.
 */
package com.lanrilia.player.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.lanrilia.player.core.network.di.LoadBalancingKey")
@DaggerGenerated
public final class NetworkModule_ProvideLoadBalancingKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideLoadBalancingKey();
  }

  public static NetworkModule_ProvideLoadBalancingKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideLoadBalancingKey() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoadBalancingKey());
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, which happens on the first create call.
     */
    private static final NetworkModule_ProvideLoadBalancingKeyFactory INSTANCE = new NetworkModule_ProvideLoadBalancingKeyFactory();

    private InstanceHolder() {}
  }
}
