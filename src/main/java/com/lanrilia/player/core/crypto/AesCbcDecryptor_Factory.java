/*
 * Creates AesCbcDecryptor objects, which need no dependencies. create() returns one shared factory
 * from the holder, but get() builds a new decryptor on each call. Sharing comes only from the
 * Singleton binding in CryptoModule.
 */
package com.lanrilia.player.core.crypto;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AesCbcDecryptor_Factory implements Factory<AesCbcDecryptor> {
  @Override
  public AesCbcDecryptor get() {
    return newInstance();
  }

  public static AesCbcDecryptor_Factory create() {
    return InstanceHolder.instance();
  }

  public static AesCbcDecryptor newInstance() {
    return new AesCbcDecryptor();
  }

  /**
   * Loaded on first call to instance(), so the factory exists only once it is needed.
   */
  public static final class InstanceHolder {
    private static final AesCbcDecryptor_Factory INSTANCE = new AesCbcDecryptor_Factory();

    public static AesCbcDecryptor_Factory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
