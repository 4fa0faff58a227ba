/*
 * Supplies GetVodStreamsUseCase to Dagger from one VodRepository provider. get() resolves the
 * repository and forwards it to newInstance(), which constructs the use case.
 */
package com.lanrilia.player.core.domain.usecase;

import com.lanrilia.player.core.domain.repository.VodRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetVodStreamsUseCase_Factory implements Factory<GetVodStreamsUseCase> {
    private final Provider<VodRepository> vodRepositoryProvider;

    public GetVodStreamsUseCase_Factory(Provider<VodRepository> vodRepositoryProvider) {
        this.vodRepositoryProvider = vodRepositoryProvider;
    }

    /**
     * Nothing is cached here, so every call builds a fresh use case. Any exception thrown while
     * the provider resolves the repository reaches the caller unchanged.
     */
    @Override
    public GetVodStreamsUseCase get() {
        return newInstance(vodRepositoryProvider.get());
    }

    public static GetVodStreamsUseCase_Factory create(Provider<VodRepository> vodRepositoryProvider) {
        return new GetVodStreamsUseCase_Factory(vodRepositoryProvider);
    }

    public static GetVodStreamsUseCase newInstance(VodRepository vodRepository) {
        return new GetVodStreamsUseCase(vodRepository);
    }
}
