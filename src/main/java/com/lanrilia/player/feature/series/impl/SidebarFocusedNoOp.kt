/*
 * A shared no-argument lambda that does nothing when called.
 */
package com.lanrilia.player.feature.series.impl

internal val SidebarFocusedNoOp = {}
