/*
 * Fills a lazy column with one item per episode, pairing each index with a key, a content type and
 * a panel item built from the same episode list.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.model.Episode

internal class EpisodeListContent(
    private val episodes: State<List<Episode>>,
    private val epPanelFocusReq: FocusRequester,
    private val dimens: AdaptiveDimens,
    private val currentEpId: State<Int>,
    private val viewModel: SeriesPlayerViewModel,
    private val showEpisodes: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The list is read once, so the item count, the keys and the content all index one list,
        // even if the state changes meanwhile.
        val list = episodes.value
        val keyLambda = EpisodeIdSelector

        // Each key comes from the selector applied to the episode at that index; when the selector
        // is null, items get no explicit key.
        lazyColumn.items(
            list.size,
            if (keyLambda != null) ItemKeyAt({ keyLambda(it as Episode) }, list) else null,
            ItemContentTypeAt(NullContentType, list),
                EpisodePanelItemContent(
                    list,
                    epPanelFocusReq,
                    dimens,
                    currentEpId,
                    episodes,
                    viewModel,
                    showEpisodes
                )
        )
    }
}
