/*
 * Supplies GetLiveStreamsUseCase to Dagger from a single LiveRepository provider. get() reads the
 * provider and passes the repository to newInstance(), which calls the constructor.
 */
package com.lanrilia.player.core.domain.usecase;

import com.lanrilia.player.core.domain.repository.LiveRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLiveStreamsUseCase_Factory implements Factory<GetLiveStreamsUseCase> {
    private final Provider<LiveRepository> liveRepositoryProvider;

    public GetLiveStreamsUseCase_Factory(Provider<LiveRepository> liveRepositoryProvider) {
        this.liveRepositoryProvider = liveRepositoryProvider;
    }

    /**
     * Returns a new use case on every call because newInstance() always uses new. Whether the
     * repository behind it is shared depends only on the provider.
     */
    @Override
    public GetLiveStreamsUseCase get() {
        return newInstance(liveRepositoryProvider.get());
    }

    public static GetLiveStreamsUseCase_Factory create(Provider<LiveRepository> liveRepositoryProvider) {
        return new GetLiveStreamsUseCase_Factory(liveRepositoryProvider);
    }

    public static GetLiveStreamsUseCase newInstance(LiveRepository liveRepository) {
        return new GetLiveStreamsUseCase(liveRepository);
    }
}
