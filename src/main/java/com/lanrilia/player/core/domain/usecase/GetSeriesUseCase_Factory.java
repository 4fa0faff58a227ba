/*
 * Supplies GetSeriesUseCase to Dagger from one SeriesRepository provider. get() resolves the
 * repository and forwards it to newInstance(), which constructs the use case.
 */
package com.lanrilia.player.core.domain.usecase;

import com.lanrilia.player.core.domain.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetSeriesUseCase_Factory implements Factory<GetSeriesUseCase> {
    private final Provider<SeriesRepository> seriesRepositoryProvider;

    public GetSeriesUseCase_Factory(Provider<SeriesRepository> seriesRepositoryProvider) {
        this.seriesRepositoryProvider = seriesRepositoryProvider;
    }

    /**
     * Each call yields a distinct GetSeriesUseCase. The repository is fetched at call time, not
     * when the factory is created, so repository lifetime is decided by the provider.
     */
    @Override
    public GetSeriesUseCase get() {
        return newInstance(seriesRepositoryProvider.get());
    }

    public static GetSeriesUseCase_Factory create(Provider<SeriesRepository> seriesRepositoryProvider) {
        return new GetSeriesUseCase_Factory(seriesRepositoryProvider);
    }

    public static GetSeriesUseCase newInstance(SeriesRepository seriesRepository) {
        return new GetSeriesUseCase(seriesRepository);
    }
}
