/*
 * Holds only a private static TAG string and declares no methods.
 */
package com.lanrilia.player.feature.vod.impl;

public final class VodPlayerViewModelKt {
    private static final String TAG = "VodPlayerVM";
}
