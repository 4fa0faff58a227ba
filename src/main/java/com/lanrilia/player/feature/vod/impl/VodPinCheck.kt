package com.lanrilia.player.feature.vod.impl

/**
 * Accepts exactly the parental PIN from the settings; every other entered string is rejected.
 */
internal fun VodPinCheck(parentalPin: String?) = { entered: String -> entered == parentalPin }
