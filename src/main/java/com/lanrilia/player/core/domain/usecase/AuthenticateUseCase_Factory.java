/*
 * Builds AuthenticateUseCase instances for Dagger from three providers: an auth repository, a
 * decryptor and a device id manager. create() wraps the providers in a factory, get() asks each
 * provider for a value and hands the three to newInstance(), and newInstance() calls the
 * constructor directly with them in the same order.
 */
package com.lanrilia.player.core.domain.usecase;

import com.lanrilia.player.core.crypto.Decryptor;
import com.lanrilia.player.core.datastore.DeviceIdManager;
import com.lanrilia.player.core.domain.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthenticateUseCase_Factory implements Factory<AuthenticateUseCase> {
    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<Decryptor> decryptorProvider;

    private final Provider<DeviceIdManager> deviceIdManagerProvider;

    public AuthenticateUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
            Provider<Decryptor> decryptorProvider, Provider<DeviceIdManager> deviceIdManagerProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.decryptorProvider = decryptorProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
    }

    /**
     * Every call constructs a new AuthenticateUseCase. The providers are asked in constructor
     * order, and an exception from any of them propagates before anything is built.
     */
    @Override
    public AuthenticateUseCase get() {
        return newInstance(authRepositoryProvider.get(), decryptorProvider.get(), deviceIdManagerProvider.get());
    }

    public static AuthenticateUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider,
            Provider<Decryptor> decryptorProvider, Provider<DeviceIdManager> deviceIdManagerProvider) {
        return new AuthenticateUseCase_Factory(authRepositoryProvider, decryptorProvider, deviceIdManagerProvider);
    }

    /**
     * Lets callers that already hold all three dependencies build the use case without going
     * through providers.
     */
    public static AuthenticateUseCase newInstance(AuthRepository authRepository, Decryptor decryptor,
            DeviceIdManager deviceIdManager) {
        return new AuthenticateUseCase(authRepository, decryptor, deviceIdManager);
    }
}
