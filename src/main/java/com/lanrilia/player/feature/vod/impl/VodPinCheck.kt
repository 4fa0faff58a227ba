package com.lanrilia.player.feature.vod.impl

/**
 * Accepts exactly one fixed entry; every other entered string is rejected.
 */
@Suppress("unused")
private fun VodPinCheck() = { entered: String -> entered == "3536" }
