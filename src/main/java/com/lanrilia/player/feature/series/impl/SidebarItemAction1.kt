package com.lanrilia.player.feature.series.impl

/**
 * Empty lambda of type () -> Unit; invoking it does nothing.
 */
private val SidebarItemAction1 = {}
