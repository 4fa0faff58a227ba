/*
 * Refreshes the app's live, movie and series data from three repositories in two phases: category
 * lists plus latest items first, then full catalogs only when the stored loading mode equals
 * "all". invoke runs each phase's repository calls concurrently, ignores every failure and waits
 * for the whole first phase before the second starts. syncSequential runs the catalogs one after
 * another. It builds an immutable SyncResult through copy and reports it to a caller callback
 * before and after each section.
 */
package com.lanrilia.player.core.domain.usecase

import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.LiveRepository
import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.domain.repository.VodRepository
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SyncDataUseCase @Inject constructor(
    private val liveRepository: LiveRepository,
    private val vodRepository: VodRepository,
    private val seriesRepository: SeriesRepository,
    private val userPreferences: UserPreferences
) {
    /**
     * Every task catches its own Exception, so one failing repository neither cancels its siblings
     * nor stops phase 2. Failures are not reported anywhere.
     */
    suspend operator fun invoke() = coroutineScope {
        // The mode is read once with first(), so changing the preference during a sync has no
        // effect until the next call.
        val mode = userPreferences.contentLoadingMode.first()

        // === Phase 1: Metadata ===
        // Only categories + latest VOD/series

        // These can run in parallel
        val vodLatestJob = async { try { vodRepository.syncLatest() } catch (_: Exception) {} }
        val seriesLatestJob = launch { try { seriesRepository.syncLatest() } catch (_: Exception) {} }
        val liveCatJob = launch { try { liveRepository.syncCategories() } catch (_: Exception) {} }
        val vodCatJob = launch { try { vodRepository.syncCategories() } catch (_: Exception) {} }
        val seriesCatJob = launch { try { seriesRepository.syncCategories() } catch (_: Exception) {} }

        // All five phase-1 tasks are awaited here before the mode check, so full catalogs never
        // start while categories are still syncing.
        vodLatestJob.await()
        seriesLatestJob.join()
        liveCatJob.join()
        vodCatJob.join()
        seriesCatJob.join()

        // === Phase 2: Full catalogs — only in "all" mode ===
        if (mode == "all") {
            // The three catalog syncs run concurrently, and coroutineScope also waits for them
            // before invoke returns.
            val liveJob = async { try { liveRepository.syncStreams() } catch (_: Exception) {} }
            val vodJob = launch { try { vodRepository.syncStreams() } catch (_: Exception) {} }
            val seriesJob = launch { try { seriesRepository.syncSeries() } catch (_: Exception) {} }

            liveJob.await()
            vodJob.join()
            seriesJob.join()
        }
    }

    /**
     * Sequential sync with per-section progress.
     *
     * Phase 1 (metadata): categories + latest items.
     * Phase 2 (full catalogs): LIVE → MOVIES → SERIES sequentially — only in "all" mode.
     */
    suspend fun syncSequential(
        onProgress: suspend (section: SyncSection, progress: SyncResult) -> Unit = { _, _ -> },
        sections: Set<SyncSection>? = null  // null = all, non-null = only the given sections
    ): SyncResult {
        // Each section replaces this value with a copy, so every onProgress call sees the counts
        // and errors gathered so far.
        var result = SyncResult()
        val mode = userPreferences.contentLoadingMode.first()

        // === Phase 1: Metadata — runs when categories are requested ===
        if (sections == null || SyncSection.CATEGORIES in sections) {
            // One try wraps both scopes. A failure in any category sync cancels its sibling tasks
            // and skips the latest-item sync, and nothing is written into result.
            try {
                coroutineScope {
                    val liveCatJob = async { liveRepository.syncCategories() }
                    val vodCatJob = launch { vodRepository.syncCategories() }
                    val seriesCatJob = launch { seriesRepository.syncCategories() }
                    liveCatJob.await()
                    vodCatJob.join()
                    seriesCatJob.join()
                }
                // Latest items are synced only after all three category syncs have finished.
                coroutineScope {
                    val vodLatestJob = async { vodRepository.syncLatest() }
                    val seriesLatestJob = launch { seriesRepository.syncLatest() }
                    vodLatestJob.await()
                    seriesLatestJob.join()
                }
            } catch (_: Exception) {}
            // CATEGORIES is reported once, with a result that phase 1 never changes.
            onProgress(SyncSection.CATEGORIES, result)
        }

        // === Phase 2: Full catalogs — only in "all" mode ===
        if (mode != "all") return result

        // Only the requested sections when called with a specific section set
        if (sections == null || SyncSection.LIVE in sections) {

            // Phase 2a: Live channels
            onProgress(SyncSection.LIVE, result)
            // Each section reports before and after its work. For example, with sections =
            // setOf(MOVIES) in "all" mode, only the movies block runs and only moviesCount or
            // moviesError is set.
            try {
                liveRepository.syncStreams()
                val count = liveRepository.getCount().first()
                result = result.copy(liveCount = count, liveError = null)
            } catch (e: Exception) {
                // A failure keeps any earlier liveCount and stores the exception message, or this
                // fallback text when the message is null.
                result = result.copy(liveError = e.message ?: "Failed to sync live channels")
            }
            onProgress(SyncSection.LIVE, result)
        }

        // Movies start only after live has finished or failed, so sections never overlap.
        if (sections == null || SyncSection.MOVIES in sections) {

            // Phase 2b: VOD movies
            onProgress(SyncSection.MOVIES, result)
            try {
                vodRepository.syncStreams()
                val count = vodRepository.getCount().first()
                result = result.copy(moviesCount = count, moviesError = null)
            } catch (e: Exception) {
                result = result.copy(moviesError = e.message ?: "Failed to sync movies")
            }
            onProgress(SyncSection.MOVIES, result)
        }

        // The series count comes from getCount after syncSeries, not from the sync call itself.
        if (sections == null || SyncSection.SERIES in sections) {

            // Phase 2c: Series
            onProgress(SyncSection.SERIES, result)
            try {
                seriesRepository.syncSeries()
                val count = seriesRepository.getCount().first()
                result = result.copy(seriesCount = count, seriesError = null)
            } catch (e: Exception) {
                result = result.copy(seriesError = e.message ?: "Failed to sync series")
            }
            onProgress(SyncSection.SERIES, result)
        }

        // Sections that were skipped, by the mode or by the sections filter, keep their initial
        // SyncResult values.
        return result
    }
}
