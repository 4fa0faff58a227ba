package com.lanrilia.player.feature.settings.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanrilia.player.core.designsystem.theme.LanriliaColors
import com.lanrilia.player.core.designsystem.theme.LanriliaTypography
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont

// ── Manage Categories Dialog ──────────────────────────────────────────────────

@Composable
private fun ManageCategoriesDialog(
    model: SettingsViewModel,
    onDismiss: () -> Unit,
) {
    val dimens = LocalAdaptiveDimens.current
    // The tab key is passed unchanged to toggleCategoryHidden, so "live", "vod" and "series"
    // double as the type argument for the model.
    var selectedTab by remember { mutableStateOf("live") }
    // All six flows are collected whatever the tab, so the tab counts stay current and switching
    // tabs starts no new collection.
    val liveCategories by model.liveCategories.collectAsStateWithLifecycle()
    val vodCategories by model.vodCategories.collectAsStateWithLifecycle()
    val seriesCategories by model.seriesCategories.collectAsStateWithLifecycle()
    val hiddenLiveCategories by model.hiddenLiveCategories.collectAsStateWithLifecycle()
    val hiddenVodCategories by model.hiddenVodCategories.collectAsStateWithLifecycle()
    val hiddenSeriesCategories by model.hiddenSeriesCategories.collectAsStateWithLifecycle()

    // Any key other than "live" or "vod" falls to series here and in hiddenSet below; the two
    // whens must stay in step, or the list and its hidden set would come from different types.
    val categories = when (selectedTab) {
        "live" -> liveCategories
        "vod" -> vodCategories
        else -> seriesCategories
    }
    val hiddenSet = when (selectedTab) {
        "live" -> hiddenLiveCategories
        "vod" -> hiddenVodCategories
        else -> hiddenSeriesCategories
    }

    // Toggles reach the model at once, with no pending copy, so tapping outside and pressing Done
    // both just close the dialog and nothing is rolled back.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onDismiss) {
                Text("Done")
            }
        },
        title = {
            Column {
                Text(
                    "Manage Categories",
                    color = LanriliaColors.Gold,
                    fontSize = 16.sp,
                    fontFamily = LocalAppFont.current,
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Type selector
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Counts are list sizes, so they include hidden categories.
                    CategoryTab("LIVE", selectedTab == "live", liveCategories.size) { selectedTab = "live" }
                    CategoryTab("MOVIES", selectedTab == "vod", vodCategories.size) { selectedTab = "vod" }
                    CategoryTab("SERIES", selectedTab == "series", seriesCategories.size) { selectedTab = "series" }
                }
                Spacer(modifier = Modifier.height(4.dp))
                // Shows list size minus hidden-set size, e.g. 40 categories with 5 hidden ids
                // reads "35 / 40 visible".
                Text(
                    text = "${categories.size - hiddenSet.size} / ${categories.size} visible",
                    fontFamily = LocalAppFont.current,
                    fontSize = 10.sp,
                    color = LanriliaColors.Gold.copy(alpha = 0.3f),
                )
            }
        },
        text = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                items(categories) { category ->
                    val hidden = category.id in hiddenSet
                    // Hidden rows stay listed, only dimmed, so the same tap can unhide them; the
                    // dim state changes only once the hidden flow emits the updated set.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { model.toggleCategoryHidden(selectedTab, category.id) }
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                    ) {
                        Text(
                            text = category.name,
                            fontFamily = LocalAppFont.current,
                            fontSize = 12.sp,
                            color = if (hidden) LanriliaColors.Gold.copy(alpha = 0.3f) else LanriliaColors.Gold,
                        )
                    }
                }
            }
        },
        containerColor = Color(0xFF1A1A2E),
    )
}

@Composable
private fun CategoryTab(name: String, active: Boolean, count: Int, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (active) Color(0xFF00CEC9).copy(alpha = 0.15f) else LanriliaColors.BackgroundAlt)
            .focusable().clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "$name ($count)",
            style = LanriliaTypography.SmallLabel.copy(fontSize = 11.sp, letterSpacing = 1.sp),
            color = if (active) Color(0xFF00CEC9) else LanriliaColors.Gold.copy(alpha = 0.4f),
        )
    }
}
