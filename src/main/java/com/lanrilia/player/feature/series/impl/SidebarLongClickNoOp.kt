/*
 * A shared no-argument lambda whose call has no effect.
 */
package com.lanrilia.player.feature.series.impl

internal val SidebarLongClickNoOp = {}
