package com.lanrilia.player.core.player;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for the hybrid player built from the ExoPlayer and VLC implementations.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HybridLanriLiaPlayer_Factory implements Factory<HybridLanriLiaPlayer> {
  /**
   * The ExoPlayer side is the DefaultLanriLiaPlayer type; swapping the two providers would not
   * compile because the types differ.
   */
  private final Provider<DefaultLanriLiaPlayer> exoPlayerImplProvider;

  private final Provider<VlcLanriLiaPlayer> vlcPlayerImplProvider;

  public HybridLanriLiaPlayer_Factory(Provider<DefaultLanriLiaPlayer> exoPlayerImplProvider,
      Provider<VlcLanriLiaPlayer> vlcPlayerImplProvider) {
    this.exoPlayerImplProvider = exoPlayerImplProvider;
    this.vlcPlayerImplProvider = vlcPlayerImplProvider;
  }

  @Override
  public HybridLanriLiaPlayer get() {
    // Both engines are resolved before the hybrid is constructed, so both engine objects are
    // created whenever a hybrid is built.
    return newInstance(exoPlayerImplProvider.get(), vlcPlayerImplProvider.get());
  }

  public static HybridLanriLiaPlayer_Factory create(
      Provider<DefaultLanriLiaPlayer> exoPlayerImplProvider,
      Provider<VlcLanriLiaPlayer> vlcPlayerImplProvider) {
    return new HybridLanriLiaPlayer_Factory(exoPlayerImplProvider, vlcPlayerImplProvider);
  }

  public static HybridLanriLiaPlayer newInstance(DefaultLanriLiaPlayer exoPlayerImpl,
      VlcLanriLiaPlayer vlcPlayerImpl) {
    return new HybridLanriLiaPlayer(exoPlayerImpl, vlcPlayerImpl);
  }
}
