/*
 * A shared no-argument lambda that does nothing when invoked.
 */
package com.lanrilia.player.feature.series.impl

internal val SidebarRightNoOp = {}
