package com.lanrilia.player.feature.vod.impl

import com.lanrilia.player.core.model.Category

// Sidebar items share a single (null) content type.
internal fun VodSidebarItemContentType(items: List<Category>) = { index: Int -> items[index]; null }
