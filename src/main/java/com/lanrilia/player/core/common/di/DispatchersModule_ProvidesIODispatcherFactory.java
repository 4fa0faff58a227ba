/*
 * Hands out the IO coroutine dispatcher through one shared, stateless factory object. create()
 * returns the holder's instance, and get() goes through the static providesIODispatcher, which
 * asks DispatchersModule and rejects a null result.
 */
package com.lanrilia.player.core.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The binding is unscoped, and the qualifier entry means only requests carrying the Dispatcher
 * annotation match it.
 */
@ScopeMetadata
@QualifierMetadata("com.lanrilia.player.core.common.di.Dispatcher")
@DaggerGenerated
public final class DispatchersModule_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIODispatcher();
  }

  public static DispatchersModule_ProvidesIODispatcherFactory create() {
    return InstanceHolder.instance();
  }

  public static CoroutineDispatcher providesIODispatcher() {
    // A null from the module triggers a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.providesIODispatcher());
  }

  /**
   * The nested holder class is loaded only on first use, so the single factory is created lazily
   * and safely across threads.
   */
  public static final class InstanceHolder {
    private static final DispatchersModule_ProvidesIODispatcherFactory INSTANCE = new DispatchersModule_ProvidesIODispatcherFactory();

    public static DispatchersModule_ProvidesIODispatcherFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
