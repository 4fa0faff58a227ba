package com.lanrilia.player.feature.series.impl

/** Matches the entered PIN against the parental PIN that UserPreferences holds. */
internal val SeriesPinMatcher: (String, String) -> Boolean = { entered, pin -> entered == pin }
