package com.lanrilia.player.core.datastore.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * Java with a static provider: Dagger 2.50 cannot read the Kotlin 2.1 metadata of a Kotlin module.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DataStoreModule {
    private DataStoreModule() {}

    /**
     * Returns the one process-wide store from the Context delegate, so every injection point
     * shares it.
     */
    @Provides
    @Singleton
    public static DataStore<Preferences> provideDataStore(@ApplicationContext Context context) {
        return DataStoreModuleKt.getDataStore(context);
    }
}
