/*
 * Declares an empty final class that has no members or behavior.
 */
package com.lanrilia.player.feature.live.impl;

public final class Placeholder {}
