package com.lanrilia.player.feature.series.impl

import alignment.Placements

import androidx.activity.uazjtyab_2
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.klgyny_2
import androidx.compose.foundation.layout.lls_2
import androidx.compose.foundation.layout.obltqeai_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.input.key.ulov_2
import androidx.compose.ui.vdok_2
import androidx.media3.common.vh_2

import clipping.Clipping

import com.lanrilia.player.core.designsystem.theme.AccentBlue
import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.model.Episode

import decoration.Borders
import decoration.InteractionSources

import elements.GroupEnds
import elements.NodeUpdates
import elements.TextElements

import focusing.FocusHandle

import functions.Callback4

import graphics.Colors
import graphics.Shapes

import images.RemoteImages

import app.playback.events.EventChannel
import interaction.FocusedStates

import keyhash.KeyHashes

import kotlin.jvm.internal.Lambda

import layoutmodel.Materializers
import layoutmodel.ScaleModes

import layouts.BoxPolicies
import layouts.ColumnPolicies
import layouts.RowPolicies
import layouts.RowWeights
import layouts.Spacing

import lazylist.ItemScope

import listops.ListOps

import lists.ListBuilders

import results.VoidResult

import shapes.CornerShapes

import textcheck.StringChecks

import textjoin.StringJoins

import typography.FontSet
import typography.TextWeight

/**
 * Item content of the episode list: one focusable, clickable row per episode.
 */
class SeriesPlayerRouteItemLambda(
    private val items: List<Episode>,
    private val epPanelFocusReq: FocusHandle,
    private val dimens: AdaptiveDimens,
    private val currentEpIdState: State<Int>,
    private val episodesState: State<List<Episode>>,
    private val viewModel: SeriesPlayerViewModel,
    private val showEpisodesState: MutableState<Boolean>
) : Lambda<Any?>(4), Callback4 {

    // Untyped entry point that unboxes the arguments and forwards to the typed invoke
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Numeric arguments arrive boxed and are unboxed with toInt. A caller passing anything
        // other than these four types fails the casts.
        invoke(p1 as ItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
        return VoidResult.instance
    }

    @Composable
    fun invoke(
        scope: ItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed: Int = changed
        // A zero in the scope bits means the caller did not know whether scope changed, so ask the
        // composer. 4 marks it changed and 2 marks it the same.
        if ((changed and 14) == 0) {
            changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Same check for index in the next bit field (mask 112). 32 marks it changed and 16 marks
        // it the same.
        if ((changed and 112) == 0) {
            changed = changed or (if (composer.changed(index)) 32 else 16)
        }
        // Both arguments count as unchanged only when their bits read "same" (2 for scope, 16 for
        // index). Then the composer may skip the whole row and keep its previous output. Any other
        // combination recomposes the row.
        if ((changed and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            val ep: Episode = items.get(index)
            val isCurrentEp: Boolean = ep.id == `SeriesPlayerRoute$lambda$5`(currentEpIdState)
            val epList: List<Episode> = `SeriesPlayerRoute$lambda$4`(episodesState)
            // Only the episode returned here gets the panel focus requester. With an empty or
            // null-yielding list, no row gets it, and requesting focus on the panel then has no
            // target in this list.
            val focusTargetEp: Episode? = ListOps.pickOrNull(epList)
            val isPlayingEp: Boolean = focusTargetEp != null && focusTargetEp.id == ep.id
            composer.startReplaceableGroup(-690110022)
            val remembered = composer.rememberedValue()
            // Composer.Empty means nothing is remembered yet, so the interaction source is created
            // once on first composition and reused after that. A new source on every recomposition
            // would lose the focus state read on the next line.
            val epInteraction = (if (remembered == Composer.Empty) InteractionSources.rememberNew(composer) else remembered) as EventChannel
            composer.endReplaceableGroup()
            val interaction = FocusedStates.observeFocused(epInteraction, composer, 6)

            // Row background: brighter while focused, slightly tinted for the current episode
            val baseModifier = vdok_2.ulov_2.vdb
            val fullWidth = lls_2.obltqeai(baseModifier, 1.0f)
            val cornerRadius = 12f
            val clipped = Clipping.clip(fullWidth, CornerShapes.roundedBy(cornerRadius))
            val tint: Long
            val tintAlpha: Float
            // Focus wins over current-episode status. Alphas are 0.15 when focused, 0.08 for the
            // current row and 0.03 otherwise, all over the same light tint.
            if (`SeriesPlayerScreenKt$SeriesPlayerRoute$10$16$2$3`.`invoke$lambda$7$lambda$1`(interaction)) {
                tint = Colors.light
                tintAlpha = 0.15f
            } else if (isCurrentEp) {
                tint = Colors.light
                tintAlpha = 0.08f
            } else {
                tint = Colors.light
                tintAlpha = 0.03f
            }
            val bgColor = Colors.withAlpha(tint, tintAlpha)
            val rect = Shapes.rectangle
            val background = klgyny_2.vdb(clipped, bgColor, rect)

            // Border: light while focused, accent for the current episode, none otherwise
            val rowBorderModifier = if (`SeriesPlayerScreenKt$SeriesPlayerRoute$10$16$2$3`.`invoke$lambda$7$lambda$1`(interaction)) {
                Borders.outline(baseModifier, 2f, Colors.withAlpha(Colors.light, 0.8f), CornerShapes.roundedBy(cornerRadius))
            } else if (!isCurrentEp) {
                baseModifier
            } else {
                Borders.outline(baseModifier, 2f, AccentBlue, CornerShapes.roundedBy(cornerRadius))
            }

            // The click handler and the focusable share epInteraction. That shared source is what
            // makes observeFocused report this row's focus for the tint and border above.
            val rowModifier = obltqeai_2.lls(
                FocusableKt.vdb(
                    androidx.compose.foundation.dwc_2.ulov(
                        ulov_2.vdb(
                            background.klgyny(rowBorderModifier)
                                .klgyny(if (isPlayingEp) androidx.compose.ui.focus.vdb_2.ulov(baseModifier, epPanelFocusReq) else baseModifier),
                            `SeriesPlayerScreenKt$SeriesPlayerRoute$10$16$2$3$2$1`(viewModel, ep, showEpisodesState)
                        ),
                        epInteraction,
                        null,
                        false,
                        null,
                        `SeriesPlayerScreenKt$SeriesPlayerRoute$10$16$2$3$2$2`(viewModel, ep, showEpisodesState),
                        28
                    ),
                    epInteraction,
                    1
                ),
                dimens.itemSpacing
            )

            // Outer column: episode row, then the optional plot
            composer.startReplaceableGroup(-483455358)
            val top = Spacing.top
            val start = Placements.Presets.start
            val columnMeasure = ColumnPolicies.measurePolicy(top, start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val hash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val map = composer.currentCompositionLocalMap
            val factory = UiNode.Ops.nodeFactory
            val columnMaterializer = Materializers.materializerOf(rowModifier)
            // A node can only be emitted with an applier of the expected kind. Otherwise
            // composition fails here instead of producing a broken tree.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting. On recomposition the existing node is
            // reused so its state survives.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val rows = Updater.constructor_impl(composer)
            val meas2 = UiNode.Ops.setMeasurePolicy
            Updater.set_impl_2(rows, columnMeasure, meas2)
            val setMap = UiNode.Ops.setLocals
            Updater.set_impl_2(rows, map, setMap)
            val setHash = UiNode.Ops.setKeyHash
            // The key hash is written only on insert or when it differs from the stored value.
            // This avoids updating the node on every recomposition.
            if (rows.inserting || !kotlin.jvm.internal.drw_2.ulov(rows.rememberedValue(), hash)) {
                KeyHashes.store(hash, rows, hash, setHash)
            }
            uazjtyab_2.vdb(0, columnMaterializer, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)

            // Row: thumbnail box and info column
            val rowArrangement = Spacing.spaced(dimens.itemSpacing)
            val centerVertically = Placements.Presets.centerVertically
            composer.startReplaceableGroup(693286680)
            val measure = RowPolicies.measurePolicy(rowArrangement, centerVertically, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val currentCompKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compLocalMap = composer.currentCompositionLocalMap
            val materialized2 = Materializers.materializerOf(baseModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val set2 = NodeUpdates.applyNode(composer, measure, meas2, compLocalMap, setMap)
            if (set2.inserting || !kotlin.jvm.internal.drw_2.ulov(set2.rememberedValue(), currentCompKey)) {
                KeyHashes.store(currentCompKey, set2, currentCompKey, setHash)
            }
            uazjtyab_2.vdb(0, materialized2, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)

            val measure2 = lls_2.dwc(
                lls_2.rehhnxfb(baseModifier, dimens.episodeThumbWidth),
                dimens.episodeThumbHeight
            )
            val thumbCorner = 8f
            val thumbClipped = Clipping.clip(measure2, CornerShapes.roundedBy(thumbCorner))
            val light = Colors.light
            val thumbModifier2 = klgyny_2.vdb(thumbClipped, Colors.withAlpha(light, 0.04f), rect)
            composer.startReplaceableGroup(733328855)
            val topStart = Placements.Presets.topStart
            val boxMeasure = BoxPolicies.measurePolicy(topStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val currentCompKey2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compLocalMap2 = composer.currentCompositionLocalMap
            val boxMaterializer = Materializers.materializerOf(thumbModifier2)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val boxNode = NodeUpdates.applyNode(composer, boxMeasure, meas2, compLocalMap2, setMap)
            if (boxNode.inserting || !kotlin.jvm.internal.drw_2.ulov(boxNode.rememberedValue(), currentCompKey2)) {
                KeyHashes.store(currentCompKey2, boxNode, currentCompKey2, setHash)
            }
            uazjtyab_2.vdb(0, boxMaterializer, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.vdb_2.ulov
            // The group wraps the conditional image so the slot layout stays aligned whether or
            // not a thumbnail is present. With a blank thumbnail the box shows only its faint
            // background.
            composer.startReplaceableGroup(-2039518667)
            if (!StringChecks.isBlankText(ep.thumbnail)) {
                val thumbnail = ep.thumbnail
                val title = ep.title
                val fill = ScaleModes.Presets.fill
                RemoteImages.image(thumbnail, title, Clipping.clip(lls_2.klgyny, CornerShapes.roundedBy(thumbCorner)), fill, 0, composer, 1572864, 952)
            }
            composer.endReplaceableGroup()

            // Episode number badge in the top start corner
            val badgeText = android.support.v4.media.lls_2.vdb("E", ep.episodeNum)
            val fontFamily = composer.consume(LocalAppFont)
            // The badge is slightly smaller than the base badge size, for example 12 × 0.85 =
            // 10.2.
            val badgeFontSizeSp = dimens.badgeFontSize * 0.85f
            val badgeAlign = boxScope.ulov(baseModifier, topStart)
            val badgeInset = 3f
            val badgeBg = klgyny_2.vdb(
                Clipping.clip(obltqeai_2.lls(badgeAlign, badgeInset), CornerShapes.roundedBy(badgeInset)),
                Colors.withAlpha(light, 0.25f),
                rect
            )
            val padH = 4f
            val padV = 1f
            TextElements.Text(
                badgeText, obltqeai_2.dwc(badgeBg, padH, padV), light, badgeFontSizeSp, null, null, fontFamily, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 130992
            )

            // Duration badge in the bottom end corner
            composer.startReplaceableGroup(-2039517864)
            if (!StringChecks.isBlankText(ep.duration)) {
                val duration = ep.duration
                val durationFont = composer.consume(LocalAppFont)
                // Example: 12 × 0.8 = 9.6, smaller than the episode badge.
                val durationFontSizeSp = dimens.badgeFontSize * 0.8f
                val durationWeight = TextWeight.strong
                TextElements.Text(
                    duration,
                    obltqeai_2.dwc(
                        klgyny_2.vdb(
                            Clipping.clip(
                                obltqeai_2.lls(boxScope.ulov(baseModifier, Placements.Presets.bottomEnd), badgeInset),
                                CornerShapes.roundedBy(badgeInset)
                            ),
                            Colors.withAlpha(Colors.dark, 0.6f),
                            rect
                        ),
                        padH, padV
                    ),
                    light, durationFontSizeSp, null, durationWeight, durationFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 196992, 0, 130960
                )
            }
            composer.endReplaceableGroup()

            // "Now Playing" overlay over the thumbnail of the current episode
            composer.startReplaceableGroup(-1918469878)
            if (isCurrentEp) {
                val overlayModifier = klgyny_2.vdb(lls_2.klgyny, Colors.withAlpha(Colors.dark, 0.3f), rect)
                val center = Placements.Presets.center
                composer.startReplaceableGroup(733328855)
                val overlayMeasure = BoxPolicies.measurePolicy(center, false, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val overlayKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val overlayLocalMap = composer.currentCompositionLocalMap
                val overlayMaterializer = Materializers.materializerOf(overlayModifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val overlayNode = NodeUpdates.applyNode(composer, overlayMeasure, meas2, overlayLocalMap, setMap)
                if (overlayNode.inserting || !kotlin.jvm.internal.drw_2.ulov(overlayNode.rememberedValue(), overlayKey)) {
                    KeyHashes.store(overlayKey, overlayNode, overlayKey, setHash)
                }
                // This call also receives the materializer for the overlay box, so the overlay
                // node is set up before its text is emitted.
                val overlayFont = vh_2.ulov(
                    0, overlayMaterializer,
                    SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585
                ) as FontSet
                TextElements.Text(
                    "\u25b6 Now Playing", null, light, dimens.badgeFontSize, null, TextWeight.strong, overlayFont, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 130962
                )
                // Closes the overlay box node. It must pair with the start calls inside this
                // branch so the group structure balances whether or not the overlay exists.
                GroupEnds.closeNode(composer)
            }
            composer.endReplaceableGroup()
            // The ends from here on close the thumbnail box's groups and node in reverse order of
            // their starts. Removing or reordering one unbalances the composition.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Info column: title and season/episode/release line
            val measure3 = RowWeights.weight(baseModifier, 1.0f)
            composer.startReplaceableGroup(-483455358)
            val infoMeasure = ColumnPolicies.measurePolicy(top, start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val currentCompKey3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compLocalMap3 = composer.currentCompositionLocalMap
            val infoMaterializer = Materializers.materializerOf(measure3)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val infoNode = NodeUpdates.applyNode(composer, infoMeasure, meas2, compLocalMap3, setMap)
            if (infoNode.inserting || !kotlin.jvm.internal.drw_2.ulov(infoNode.rememberedValue(), currentCompKey3)) {
                KeyHashes.store(currentCompKey3, infoNode, currentCompKey3, setHash)
            }
            uazjtyab_2.vdb(0, infoMaterializer, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            val title = ep.title
            val titleFontFamily = composer.consume(LocalAppFont)
            val captionFont = dimens.captionFontSize
            val titleWeight = TextWeight.strong
            TextElements.Text(
                title, null, if (isCurrentEp) light else Colors.withAlpha(light, 0.85f), captionFont, null, titleWeight,
                titleFontFamily, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 196608, 3120, 120722
            )
            val metaParts: MutableList<String> = ListBuilders.mutableListOfItems(
                StringJoins.concat("S", ep.seasonNumber, " E", ep.episodeNum)
            )
            // A blank release date is left out entirely rather than leaving a dangling separator.
            if (!StringChecks.isBlankText(ep.releaseDate)) metaParts.add(ep.releaseDate)
            // Example: "S2 E5 | 2021-03-04" with a date, or just "S2 E5" without one.
            val metaText = ListOps.joinWith(metaParts, " | ", null, null, null, 62)
            val metaFontFamily = composer.consume(LocalAppFont)
            val metaFontSize = dimens.badgeFontSize
            TextElements.Text(
                metaText, null, Colors.withAlpha(light, 0.3f), metaFontSize, null, null, metaFontFamily, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 384, 0, 130994
            )
            // Closes the info column's groups and node, then the row's, in reverse of their
            // starts.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Plot below the row, at most two lines
            composer.startReplaceableGroup(-690105200)
            if (!StringChecks.isBlankText(ep.plot)) {
                val plot = ep.plot
                val plotFontFamily = composer.consume(LocalAppFont)
                val plotFontSize = dimens.badgeFontSize
                val plotColor = Colors.withAlpha(light, 0.2f)
                // The line height is tied to the caption size rather than the plot's own smaller
                // font size, which spaces the two lines more loosely.
                val plotLineHeight = dimens.captionFontSize
                TextElements.Text(
                    plot, obltqeai_2.hrjrbb(baseModifier, 0.0f, padH, 0.0f, 0.0f, 13), plotColor, plotFontSize, null, null,
                    plotFontFamily, 0L, null, null, plotLineHeight, 0, false, 2, 0, null, null, composer, 432, 3072, 121776
                )
            }
            // These ends close the plot group and then the outer column's groups and node,
            // matching the starts made before the row.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Ends the trace event only when tracing is active, pairing with the traceEventStart
            // above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
