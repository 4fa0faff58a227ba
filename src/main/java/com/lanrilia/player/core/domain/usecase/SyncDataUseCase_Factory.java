/*
 * Supplies SyncDataUseCase to Dagger from four providers: the live, VOD and series repositories
 * plus user preferences. create() wraps the providers, get() reads them and forwards the values to
 * newInstance(), and newInstance() passes them to the constructor in the same order.
 */
package com.lanrilia.player.core.domain.usecase;

import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.LiveRepository;
import com.lanrilia.player.core.domain.repository.SeriesRepository;
import com.lanrilia.player.core.domain.repository.VodRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncDataUseCase_Factory implements Factory<SyncDataUseCase> {
    private final Provider<LiveRepository> liveRepositoryProvider;

    private final Provider<VodRepository> vodRepositoryProvider;

    private final Provider<SeriesRepository> seriesRepositoryProvider;

    private final Provider<UserPreferences> userPreferencesProvider;

    /**
     * Only stores the providers. Nothing is resolved until get() runs, so creating the factory
     * does not touch the repositories or preferences.
     */
    public SyncDataUseCase_Factory(Provider<LiveRepository> liveRepositoryProvider,
            Provider<VodRepository> vodRepositoryProvider, Provider<SeriesRepository> seriesRepositoryProvider,
            Provider<UserPreferences> userPreferencesProvider) {
        this.liveRepositoryProvider = liveRepositoryProvider;
        this.vodRepositoryProvider = vodRepositoryProvider;
        this.seriesRepositoryProvider = seriesRepositoryProvider;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    /**
     * Each call builds a new SyncDataUseCase. Providers are read in the order live, VOD, series,
     * then preferences, and a failure in any one stops construction before the later ones are
     * read.
     */
    @Override
    public SyncDataUseCase get() {
        return newInstance(liveRepositoryProvider.get(), vodRepositoryProvider.get(), seriesRepositoryProvider.get(), userPreferencesProvider.get());
    }

    public static SyncDataUseCase_Factory create(Provider<LiveRepository> liveRepositoryProvider,
            Provider<VodRepository> vodRepositoryProvider, Provider<SeriesRepository> seriesRepositoryProvider,
            Provider<UserPreferences> userPreferencesProvider) {
        return new SyncDataUseCase_Factory(liveRepositoryProvider, vodRepositoryProvider, seriesRepositoryProvider, userPreferencesProvider);
    }

    /**
     * Lets component code build the use case directly when it already holds all four dependencies,
     * bypassing the providers.
     */
    public static SyncDataUseCase newInstance(LiveRepository liveRepository, VodRepository vodRepository,
            SeriesRepository seriesRepository, UserPreferences userPreferences) {
        return new SyncDataUseCase(liveRepository, vodRepository, seriesRepository, userPreferences);
    }
}
