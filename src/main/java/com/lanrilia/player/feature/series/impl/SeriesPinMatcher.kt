package com.lanrilia.player.feature.series.impl

/** Matches the fixed restricted-categories PIN. */
internal val SeriesPinMatcher: (String) -> Boolean = { it == "3536" }
