package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.model.Episode

/**
 * Fills the episode column with one item per episode, all looked up through the list captured on
 * each call.
 */
internal class EpisodeListContent(
    private val episodesDelegate: State<List<Episode>>,
    private val epPanelFocusReq: FocusRequester,
    private val dimens: AdaptiveDimens,
    private val currentEpIdDelegate: State<Int>,
    private val viewModel: SeriesPlayerViewModel,
    private val showEpisodesDelegate: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Read once, so the item count, keys, content types and item content all index the same
        // list.
        val list = episodesDelegate.value
        val keyLambda = EpisodeIdSelector
        val focusRequester = epPanelFocusReq
        val episodeDimens = dimens
        // Passed as State, so each item reads the current episode id when it composes.
        val currentEpId = currentEpIdDelegate
        val episodes = episodesDelegate
        val model = viewModel
        val showEpisodes = showEpisodesDelegate
        val contentTypeLambda = ItemsDefaultNullLambda

        lazyColumn.items(
            list.size,
            if (keyLambda != null) ItemsKeyLambda({ keyLambda(it as Episode) }, list) else null,
            ItemsContentTypeLambda(contentTypeLambda, list),
                EpisodeItemContent(
                    list,
                    focusRequester,
                    episodeDimens,
                    currentEpId,
                    episodes,
                    model,
                    showEpisodes
                )
        )
    }
}
