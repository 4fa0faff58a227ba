/*
 * Builds DefaultLanriLiaPlayer for Dagger from an ApplicationContext-qualified Context provider.
 * The metadata records Singleton scope, but this factory caches nothing: each get() constructs a
 * new player. A single shared instance therefore depends on the component wrapping this factory in
 * its scoping provider.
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
public final class DefaultLanriLiaPlayer_Factory implements Factory<DefaultLanriLiaPlayer> {
  private final Provider<Context> contextProvider;

  public DefaultLanriLiaPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultLanriLiaPlayer get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultLanriLiaPlayer_Factory create(Provider<Context> contextProvider) {
    return new DefaultLanriLiaPlayer_Factory(contextProvider);
  }

  public static DefaultLanriLiaPlayer newInstance(Context context) {
    return new DefaultLanriLiaPlayer(context);
  }
}
