package com.lanrilia.player.feature.settings.impl

import androidx.activity.uazjtyab_2
import androidx.compose.foundation.klgyny_2
import androidx.compose.foundation.vdb
import androidx.compose.foundation.layout.lls_2
import androidx.compose.foundation.layout.obltqeai_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.vdok_2
import androidx.media3.extractor.amr.ulov_2

import com.lanrilia.player.core.designsystem.theme.AccentCyan
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.model.Category

import draw.Clipping

import fonts.FontWeights

import graphics.Colors
import graphics.DefaultShapes

import app.playback.events.EventChannel
import interaction.FocusCollector

import layout.Materializer

import lazylist.ItemScope

import material.SwitchColorDefaults
import material.SwitchControl
import material.Text

import rowlayout.RowPolicy
import rowlayout.RowWeights
import rowlayout.Spacers

import text.StringChecks

import uikit.Borders
import uikit.EventChannels

import uinode.UiNode

/**
 * Draws one settings row per category. Ids in hiddenSet are drawn dimmed with their switch off.
 */
class CategoryItem(
    private val items: List<Category>,
    private val hiddenSet: Set<String>,
    private val viewModel: SettingsViewModel,
    private val selectedTab: MutableState<String>
) : Function4<ItemScope, Int, Composer, Int, Unit> {
    @Composable
    override
    fun invoke(
        items: ItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed
        // When the caller gave no change info for the item scope, ask the composer: 0x4 means
        // changed, 0x2 means unchanged.
        if ((changed and 0x000E) == 0) {
            changed = changed or (if (composer.changed(items)) (0x0004) else (0x0002))
        }
        // Same check for the index, using the next bit group: 0x20 means changed, 0x10 means
        // unchanged.
        if ((changed and 0x0070) == 0) {
            changed = changed or (if (composer.changed(index)) (0x0020) else 0x0010)
        }
        // The row is skipped only when the masked bits mark the inputs unchanged and the composer
        // allows skipping; otherwise it is fully recomposed.
        if ((changed and 0x02DB) == 0x0092 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)",
                )
            }
            // index comes from the lazy list, so it stays within items; a category counts as
            // enabled when its id is not hidden.
            val category = this.items[index]
            val isEnabled = !this.hiddenSet.contains(category.id)
            composer.startReplaceableGroup(-1390840795)
            // Reuses the remembered interaction source if there is one, otherwise creates it.
            val rememberedValue = composer.rememberedValue()
            val interactionSource = (if (rememberedValue === Composer.Companion_2.empty) EventChannels.create(composer)
            else rememberedValue) as EventChannel
            composer.endReplaceableGroup()
            // Focus is read from the same source that is passed to the clickable below, so it
            // reflects this row's own focus.
            val isFocused = FocusCollector.collectIsFocused(interactionSource, composer, 6)
            val rowModifier = vdok_2.ulov_2.vdb
            val fillRow = lls_2.obltqeai(rowModifier, 1.0f)
            // Clipping comes before the background so the tint gets the 8-radius rounded corners.
            val paddedRow = Clipping.clip(fillRow, shapes.RoundedShapes.rounded(8f))
            // Background tint follows focus first, then whether the category is visible
            val rowMod = obltqeai_2.dwc(
                vdb(
                    androidx.compose.foundation.dwc_2.ulov(
                        klgyny_2.vdb(
                            paddedRow,
                            if (CategoryList.isExpanded(isFocused)) Colors.withAlpha(
                                Colors.light,
                                0.1f
                            )
                            else if (isEnabled) Colors.withAlpha(
                                Colors.light,
                                0.04f
                            )
                            else Colors.withAlpha(Colors.muted, 0.05f),
                            DefaultShapes.flat
                        ).klgyny(
                            if (CategoryList.isExpanded(isFocused))
                                Borders.border(
                                    rowModifier,
                                    1,
                                    AccentCyan,
                                    shapes.RoundedShapes.rounded(8f)
                                )
                            else rowModifier
                        ),
                        interactionSource,
                        null,
                        false,
                        null,
                        ToggleCategory(this.viewModel, category, this.selectedTab),
                        28
                    ),
                    interactionSource,
                    1
                ),
                10,
                6,
            )
            // Row children are centred vertically.
            val verticalAlign = io.Alignments.Presets.verticalCenter
            composer.startReplaceableGroup(693286680)
            val horizontalAlign = RowPolicy.measurePolicy(
                rowlayout.Arrangements.horizontal,
                verticalAlign,
                composer,
                48
            )
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = currentCompositeKeyHash
            val densityProvider =
                composer.currentCompositionLocalMap
            val rememberedCompositionContext =
                UiNode.Setters.factory
            val composableLambda = Materializer.of(rowMod)
            // Node creation below needs the expected applier, so any other applier fails here
            // first.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created only while inserting; on recomposition the existing
            // node is reused.
            if (composer.inserting) {
                composer.createNode(rememberedCompositionContext)
            } else {
                composer.useNode()
            }
            val updater_impl = Updater.constructor_impl(composer)
            Updater.set_impl_2(
                updater_impl,
                horizontalAlign,
                UiNode.Setters.setMeasurePolicy
            )
            Updater.set_impl_2(
                updater_impl,
                densityProvider,
                UiNode.Setters.setLocalMap
            )
            val setResolvedCompositionLocals =
                UiNode.Setters.setKeyHash
            // The key hash is written only on insert or when it changed, which avoids needless
            // node updates.
            if (updater_impl.inserting || updater_impl.rememberedValue() != compositeKeyHash) {
                nodes.KeyHashUpdater.update(
                    compositeKeyHash,
                    updater_impl,
                    compositeKeyHash,
                    setResolvedCompositionLocals
                )
            }
            uazjtyab_2.vdb(
                0,
                composableLambda,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            // Row content: optional icon, optional item count, name and visibility switch
            composer.startReplaceableGroup(-1754431592)
            // A null or blank icon skips both the 20-unit image and the 8-unit spacer after it, so
            // the name moves to the start.
            if (!StringChecks.isNullOrBlank(category.icon)) {
                val iconModifier = Clipping.clip(lls_2.zoeukd(rowModifier, 20), shapes.RoundedShapes.rounded(4f))
                images.NetworkImage.show(
                    category.icon,
                    category.name,
                    iconModifier,
                    layout.ImageScales.Presets.crop,
                    0,
                    composer,
                    0x00180000,
                    952,
                )
                Spacers.spacer(lls_2.rehhnxfb(rowModifier, 8f), composer, 6)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1754431039)
            // The item count is shown only when num is above zero; zero or negative counts show
            // nothing.
            if (category.num > 0) {
                val appFont = composer.consume(LocalAppFont)
                val colorFilter = units.TextUnits.sp(9)
                val fontWeight = FontWeights.emphasis
                val color = Colors.withAlpha(Colors.light, 0.3f)
                val numModifier = lls_2.rehhnxfb(rowModifier, 32f)
                val categoryNum = category.num.toString()
                Text.show(
                    categoryNum,
                    numModifier,
                    color,
                    colorFilter,
                    null,
                    fontWeight,
                    appFont,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    200112,
                    0,
                    130960
                )
            }
            composer.endReplaceableGroup()
            val categoryName = category.name
            val appFont2 = composer.consume(LocalAppFont)
            val colorFilter2 = units.TextUnits.sp(12)
            val fontWeight2 = FontWeights.normal
            // Hidden categories show their name at 30% alpha instead of full light.
            val textColor2 = if (isEnabled) Colors.light else Colors.withAlpha(Colors.light, 0.3f)
            // Weight 1 makes the name take the leftover width, which pushes the switch to the
            // row's end.
            val textModifier = RowWeights.weight(rowModifier, 1.0f)
            Text.show(
                categoryName,
                textModifier,
                textColor2,
                colorFilter2,
                null,
                fontWeight2,
                appFont2,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                null,
                composer,
                199680,
                3120,
                120720
            )
            val checkedThumbColor = Colors.light
            val trackColors = SwitchColorDefaults.colors(
                checkedThumbColor,
                AccentCyan,
                Colors.withAlpha(checkedThumbColor, 0.5f),
                Colors.withAlpha(checkedThumbColor, 0.1f),
                composer,
                221190,
                65484
            )
            val switchMod = lls_2.dwc(rowModifier, 24f)
            // Switch on means the category is visible; both the switch and the row click go to the
            // same toggle.
            SwitchControl.show(
                isEnabled,
                ToggleCategoryChecked(this.viewModel, category, this.selectedTab),
                switchMod,
                null,
                false,
                trackColors,
                null,
                composer,
                0x0180,
                0x0058
            )
            // Closes the trace section only when tracing is active.
            if (ulov_2.ulov(composer)) {
                traceEventEnd()
            }
        }
    }
}
