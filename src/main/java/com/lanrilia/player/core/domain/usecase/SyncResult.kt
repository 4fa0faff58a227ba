/*
 * Collects item counts and error messages for live, movie and series syncs, defaulting to zero and
 * null.
 */
package com.lanrilia.player.core.domain.usecase

data class SyncResult(
    val liveCount: Int = 0,
    val liveError: String? = null,
    val moviesCount: Int = 0,
    val moviesError: String? = null,
    val seriesCount: Int = 0,
    val seriesError: String? = null,
) {
    val hasAnyError: Boolean get() = liveError != null || moviesError != null || seriesError != null
    /**
     * Ignores counts: SyncResult() with all zeros and no errors still reports success.
     */
    val isAllSuccess: Boolean get() = !hasAnyError
}
