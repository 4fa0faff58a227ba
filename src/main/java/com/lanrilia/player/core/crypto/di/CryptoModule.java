/*
 * Maps the Decryptor interface onto AesCbcDecryptor, so anything asking for a Decryptor receives
 * the AES implementation.
 */
package com.lanrilia.player.core.crypto.di;

import com.lanrilia.player.core.crypto.AesCbcDecryptor;
import com.lanrilia.player.core.crypto.Decryptor;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@Module
@InstallIn(SingletonComponent.class)
public abstract class CryptoModule {
    /**
     * Singleton scope means one decryptor for the whole application component, shared by every
     * consumer.
     */
    @Binds
    @Singleton
    public abstract Decryptor bindDecryptor(AesCbcDecryptor decryptor);
}
