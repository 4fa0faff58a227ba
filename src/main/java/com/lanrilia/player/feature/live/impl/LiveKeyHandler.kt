package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

import input.klgyny_2
import input.ulov_2
import input.vdb_2
import input.vdok_2

import etx.ersuz_2

import hxskdi.rnvz_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rvnn.wwb_2

internal class LiveKeyHandler(
    private val viewModel: LiveViewModel,
    private val chScope: CoroutineScope,
    private val isSearchMode: MutableState<Boolean>,
    private val uiState: LiveUiState.Success,
    private val catCenterPos: Int,
    private val catListState: ersuz_2,
    private val categoryItemFocusRequester: wwb_2,
) : (vdb_2) -> Boolean {
    /**
     * Returns true only for keys it consumes; every other event returns false.
     */
    override fun invoke(keyEvent: vdb_2): Boolean {
        val evt = keyEvent.ulov
        return when {
            klgyny_2.ulov(vdok_2.ulov(evt), 2) -> {
                val keyCode = rnvz_2.ulov(evt.keyCode)
                when {
                    ulov_2.ulov(keyCode, ulov_2.jvegm) || ulov_2.ulov(keyCode, ulov_2.dwc) -> {
                        isSearchMode.value = true
                        viewModel.enterSearchMode()
                        true
                    }
                    ulov_2.ulov(keyCode, ulov_2.vdok) -> {
                        chScope.launch {
                            // Reads the uiState captured when this handler was built, not a newer
                            // one.
                            val highlightedCategoryId = uiState.highlightedCategoryId
                            // Favorites is list index 1 and categories start at 2, so category 3
                            // maps to 5. An unknown id maps to 0.
                            val highlightedIndex: Int =
                                if (highlightedCategoryId == "favorites") 1
                                else {
                                    val idx = uiState.categories.indexOfFirst { it.id == highlightedCategoryId }
                                    if (idx >= 0) idx + 2 else 0
                                }
                            // Clamped at 0: index 5 with catCenterPos 3 scrolls to 2, and index 1
                            // scrolls to 0.
                            val scrollTo = (highlightedIndex - catCenterPos).let {
                                if (it >= 0) it else 0
                            }
                            catListState.ptrflnk(scrollTo)
                            delay(50L)
                            // An exception from the focus request is swallowed so the coroutine
                            // does not fail.
                            try {
                                categoryItemFocusRequester.ulov()
                            } catch (_: Exception) {
                            }
                        }
                        // Consumed at once; the scroll and focus run later in chScope.
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
