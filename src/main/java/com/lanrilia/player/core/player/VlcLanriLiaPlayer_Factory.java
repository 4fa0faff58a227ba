/*
 * Builds VlcLanriLiaPlayer for Dagger from an ApplicationContext-qualified Context provider. Like
 * the other player factory, it does not enforce the Singleton scope itself, since every get()
 * resolves the Context and constructs a new player.
 */
package com.lanrilia.player.core.player;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class VlcLanriLiaPlayer_Factory implements Factory<VlcLanriLiaPlayer> {
  /**
   * Resolved only inside get(), so creating the factory touches no Context.
   */
  private final Provider<Context> contextProvider;

  public VlcLanriLiaPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VlcLanriLiaPlayer get() {
    return newInstance(contextProvider.get());
  }

  public static VlcLanriLiaPlayer_Factory create(Provider<Context> contextProvider) {
    return new VlcLanriLiaPlayer_Factory(contextProvider);
  }

  public static VlcLanriLiaPlayer newInstance(Context context) {
    return new VlcLanriLiaPlayer(context);
  }
}
