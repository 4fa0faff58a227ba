/*
 * Binds each DispatcherType to the matching kotlinx.coroutines dispatcher, so a
 * CoroutineDispatcher requested with a Dispatcher qualifier resolves to IO, Main or Default. The
 * providers are static and return the library's shared dispatcher objects, so repeated calls yield
 * the same instance for each type.
 */
package com.lanrilia.player.core.common.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Hilt bindings to provide CoroutineDispatchers.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DispatchersModule {
    private DispatchersModule() {}

    /**
     * The factory classes call the provider methods through this instance, so it must stay
     * initialised alongside the private constructor.
     */
    public static final DispatchersModule INSTANCE = new DispatchersModule();

    @Dispatcher(type = DispatcherType.IO)
    @Provides
public static CoroutineDispatcher providesIODispatcher() {
        return Dispatchers.getIO();
    }

    @Dispatcher(type = DispatcherType.Main)
    @Provides
public static CoroutineDispatcher providesMainDispatcher() {
        // Dispatchers.getMain needs a main-thread dispatcher implementation on the classpath and
        // throws IllegalStateException without one.
        return Dispatchers.getMain();
    }

    @Dispatcher(type = DispatcherType.Default)
    @Provides
public static CoroutineDispatcher providesDefaultDispatcher() {
        return Dispatchers.getDefault();
    }
}
