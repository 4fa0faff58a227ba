/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanrilia.player.security;

public final class PlaceholderMarkerTwo {}
