/*
 * Hands out the Default coroutine dispatcher through one shared, stateless factory object.
 * create() returns the holder's instance, and get() goes through the static
 * providesDefaultDispatcher, which asks DispatchersModule and checks the result for null before
 * returning it.
 */
package com.lanrilia.player.core.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Empty scope metadata marks the binding as unscoped, and the qualifier entry records that
 * consumers must ask with the Dispatcher annotation.
 */
@ScopeMetadata
@QualifierMetadata("com.lanrilia.player.core.common.di.Dispatcher")
@DaggerGenerated
public final class DispatchersModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static DispatchersModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.instance();
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // dispatcher never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.providesDefaultDispatcher());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE the first time this nested class is used, with
   * thread-safe initialisation and no locking.
   */
  public static final class InstanceHolder {
    private static final DispatchersModule_ProvidesDefaultDispatcherFactory INSTANCE = new DispatchersModule_ProvidesDefaultDispatcherFactory();

    public static DispatchersModule_ProvidesDefaultDispatcherFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
