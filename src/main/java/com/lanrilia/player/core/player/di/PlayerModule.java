package com.lanrilia.player.core.player.di;

import androidx.compose.runtime.internal.StabilityInferred;

import com.lanrilia.player.core.player.HybridLanriLiaPlayer;
import com.lanrilia.player.core.player.LanriLiaPlayer;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * Hilt module binding the LanriLiaPlayer abstraction to its implementation.
 */
@dagger.Module
@StabilityInferred(parameters = 1)
@InstallIn(SingletonComponent.class)
public abstract class PlayerModule {
    /**
     * With the Singleton binding below, every LanriLiaPlayer injection in SingletonComponent
     * receives one shared HybridLanriLiaPlayer.
     */
    public static final int $stable = 0;

    /**
     * Binds HybridLanriLiaPlayer as the application-level singleton LanriLiaPlayer.
     */
    @Binds
    @Singleton
    public abstract LanriLiaPlayer bindPlayer(HybridLanriLiaPlayer hybridPlayer);
}
