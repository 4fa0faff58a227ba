/*
 * Draws pieces of a settings screen in Compose: pill-shaped type tabs, a dialog that shows and
 * filters content categories by type, and a round setting button with focus and click animations,
 * plus a table of UI strings keyed first by language code and then by string key.
 * ManageCategoriesDialog collects six flows from SettingsViewModel, uses a local selectedTab key
 * to choose one category list and its matching hidden set, and hands both to CategoryTab for
 * counts and to CategoryList for the rows. CategoryTab and SettingNode each share one
 * MutableInteractionSource between clickable and focusable, so D-pad focus as well as taps drives
 * their highlight, and both turn off the default ripple in favour of their own colour, border and
 * scale changes.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentOrange
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont

@Composable
private fun CategoryTab(
    label: String,
    isSelected: Boolean,
    count: Int,
    onClick: () -> Unit,
) {
    // One source feeds both clickable and focusable, so focus gained through focusable shows up in
    // isFocused; with indication = null, the colour and border changes are the only feedback a
    // press or focus gives.
    val interaction = remember { MutableInteractionSource() }
    val isFocused by interaction.collectIsFocusedAsState()
    // A tab is drawn highlighted when it is selected or focused
    val bgColor = when {
        isSelected || isFocused -> AccentGold
        else -> Color.White.copy(alpha = 0.08f)
    }
    val textColor = when {
        isSelected || isFocused -> Color.Black
        else -> Color.White.copy(alpha = 0.5f)
    }

    // Selected and focused tabs share the same gold fill, so the extra 2dp gold border drawn only
    // when focused and not selected is what tells a focused tab apart from the selected one. The
    // clip comes first so both the background and the border follow the 20dp rounded shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(bgColor)
            .then(
                if (isFocused && !isSelected) Modifier.border(2.dp, AccentGold, RoundedCornerShape(20.dp))
                else Modifier
            )
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .focusable(interactionSource = interaction)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both texts read LocalAppFont.current, so the tab follows the font provided higher in the
        // composition.
        Text(
            text = label,
            color = textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = LocalAppFont.current,
        )
        // copy replaces the alpha rather than multiplying it, so an unselected tab's count is
        // drawn at 0.6 alpha while its label is at 0.5, and a highlighted tab's count is black at
        // 0.6.
        Text(
            text = "$count",
            color = textColor.copy(alpha = 0.6f),
            fontSize = 8.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = LocalAppFont.current,
        )
    }
}

// ─────────────────────────────────────────────
// Translations
// ─────────────────────────────────────────────

internal val settingsTranslations: Map<String, Map<String, String>> = mapOf(
    "en" to mapOf(
        "settings" to "Settings",
        "network_info" to "Network Info",
        "parental_control" to "Parental Control",
        "check_updates" to "Check Updates",
        "epg_refresh" to "EPG Refresh",
        "language" to "Language",
        "app_info" to "Application Info",
        "manage_categories" to "Manage Categories",
        "choose_live" to "Choose LIVE Player",
        "choose_vod" to "Choose VOD Player",
        "wallpaper" to "Main Wallpaper",
        "aspect_ratio" to "Live Aspect Ratio",
        "user_account" to "User Account",
        "app_fonts" to "App Fonts",
        "reload_app" to "Reload App",
        "loading_mode" to "Content Loading Mode",
        "load_all" to "Load All Content",
        "load_category" to "Load by Category",
        "load_all_desc" to "Fetch all channels, movies & series upfront (uses more data)",
        "load_category_desc" to "Load content on-demand when category is opened (faster, saves data)",
    ),
    "ar" to mapOf(
        "settings" to "الإعدادات",
        "network_info" to "معلومات الشبكة",
        "parental_control" to "الرقابة الأبوية",
        "check_updates" to "التحديثات",
        "epg_refresh" to "تحديث EPG",
        "language" to "اللغة",
        "app_info" to "معلومات التطبيق",
        "manage_categories" to "إدارة الفئات",
        "choose_live" to "مشغل البث المباشر",
        "choose_vod" to "مشغل الأفلام",
        "wallpaper" to "خلفية الشاشة",
        "aspect_ratio" to "نسبة العرض",
        "user_account" to "حساب المستخدم",
        "app_fonts" to "خطوط التطبيق",
        "reload_app" to "إعادة تحميل",
        "loading_mode" to "وضع تحميل المحتوى",
        "load_all" to "تحميل كل المحتوى",
        "load_category" to "تحميل حسب الفئة",
        "load_all_desc" to "تحميل الكل مسبقاً",
        "load_category_desc" to "تحميل عند الطلب",
    ),
    "ur" to mapOf(
        "settings" to "ترتیبات",
        "network_info" to "نیٹ ورک معلومات",
        "parental_control" to "والدین کنٹرول",
        "check_updates" to "اپڈیٹس چیک کریں",
        "epg_refresh" to "EPG ریفریش",
        "language" to "زبان",
        "app_info" to "ایپ معلومات",
        "manage_categories" to "زمرہ جات کا انتظام",
        "choose_live" to "لائیو پلیئر منتخب کریں",
        "choose_vod" to "فلم پلیئر منتخب کریں",
        "wallpaper" to "وال پیپر",
        "aspect_ratio" to "لائیو اسکرین سائز",
        "user_account" to "صارف اکاؤنٹ",
        "app_fonts" to "ایپ فونٹس",
        "reload_app" to "ایپ ری لوڈ",
        "loading_mode" to "کنٹینٹ لوڈنگ موڈ",
        "load_all" to "سب کچھ لوڈ کریں",
        "load_category" to "زمرہ وار لوڈ",
        "load_all_desc" to "تمام مواد پہلے سے لوڈ کریں",
        "load_category_desc" to "کھولنے پر لوڈ کریں (تیز)",
    ),
    "fr" to mapOf(
        "settings" to "Paramètres",
        "network_info" to "Info Réseau",
        "parental_control" to "Contrôle Parental",
        "check_updates" to "Vérifier MAJ",
        "epg_refresh" to "Actualiser EPG",
        "language" to "Langue",
        "app_info" to "Info Application",
        "manage_categories" to "Gérer Catégories",
        "choose_live" to "Lecteur LIVE",
        "choose_vod" to "Lecteur VOD",
        "wallpaper" to "Fond d'écran",
        "aspect_ratio" to "Ratio d'aspect",
        "user_account" to "Compte Utilisateur",
        "app_fonts" to "Polices",
        "reload_app" to "Recharger",
        "loading_mode" to "Mode de chargement",
        "load_all" to "Tout charger",
        "load_category" to "Par catégorie",
        "load_all_desc" to "Charger tout à l'avance",
        "load_category_desc" to "Charger à la demande",
    ),
    "de" to mapOf(
        "settings" to "Einstellungen",
        "network_info" to "Netzwerk Info",
        "parental_control" to "Kindersicherung",
        "check_updates" to "Updates prüfen",
        "epg_refresh" to "EPG aktualisieren",
        "language" to "Sprache",
        "app_info" to "App Info",
        "manage_categories" to "Kategorien verwalten",
        "choose_live" to "LIVE Player wählen",
        "choose_vod" to "VOD Player wählen",
        "wallpaper" to "Hintergrundbild",
        "aspect_ratio" to "Seitenverhältnis",
        "user_account" to "Benutzerkonto",
        "app_fonts" to "Schriftarten",
        "reload_app" to "Neu laden",
        "loading_mode" to "Lademodus",
        "load_all" to "Alles laden",
        "load_category" to "Nach Kategorie",
        "load_all_desc" to "Alles vorab laden",
        "load_category_desc" to "Bei Bedarf laden",
    ),
    "es" to mapOf(
        "settings" to "Configuración",
        "network_info" to "Info de Red",
        "parental_control" to "Control Parental",
        "check_updates" to "Buscar Actualizaciones",
        "epg_refresh" to "Actualizar EPG",
        "language" to "Idioma",
        "app_info" to "Info de App",
        "manage_categories" to "Gestionar Categorías",
        "choose_live" to "Reproductor LIVE",
        "choose_vod" to "Reproductor VOD",
        "wallpaper" to "Fondo de Pantalla",
        "aspect_ratio" to "Relación de Aspecto",
        "user_account" to "Cuenta de Usuario",
        "app_fonts" to "Fuentes",
        "reload_app" to "Recargar App",
        "loading_mode" to "Modo de carga",
        "load_all" to "Cargar todo",
        "load_category" to "Por categoría",
        "load_all_desc" to "Cargar todo de antemano",
        "load_category_desc" to "Cargar a demanda",
    ),
)

// ── Manage Categories Dialog ──────────────────────────────────────────────────

@Composable
internal fun ManageCategoriesDialog(
    model: SettingsViewModel,
    onDismiss: () -> Unit,
) {
    val dimens = LocalAdaptiveDimens.current
    // The tab key is passed unchanged to toggleCategory, so "live", "vod" and "series"
    // double as the type argument for the model.
    val selectedTab = remember { mutableStateOf("live") }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. All six
    // flows are collected no matter which tab is open, so every tab can show the size of its list
    // and switching tabs does not start a new collection.
    val liveCategories by model.liveCategories.collectAsStateWithLifecycle()
    val vodCategories by model.vodCategories.collectAsStateWithLifecycle()
    val seriesCategories by model.seriesCategories.collectAsStateWithLifecycle()
    val hiddenLiveCategories by model.hiddenLiveCategories.collectAsStateWithLifecycle()
    val hiddenVodCategories by model.hiddenVodCategories.collectAsStateWithLifecycle()
    val hiddenSeriesCategories by model.hiddenSeriesCategories.collectAsStateWithLifecycle()

    // Any key other than "live" or "vod" falls through to the series list. The key starts as
    // "live", so the dialog opens on live categories.
    val categories = when (selectedTab.value) {
        "live" -> liveCategories
        "vod" -> vodCategories
        else -> seriesCategories
    }
    // This block must choose by the same key as the one above it; if they disagreed, the visible
    // count and the row states would pair one type's list with another type's hidden set.
    val hiddenSet = when (selectedTab.value) {
        "live" -> hiddenLiveCategories
        "vod" -> hiddenVodCategories
        else -> hiddenSeriesCategories
    }

    // The confirm button and a dismiss request, such as a back press or a tap outside, both call
    // the same onDismiss, so the dialog offers no separate cancel path.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, content = doneButtonLabel)
        },
        title = {
            Column {
                // The title and the three tab labels are fixed strings and are not looked up in
                // settingsTranslations.
                Text(
                    "Manage Categories",
                    color = AccentGold,
                    fontSize = 16.sp,
                    fontFamily = LocalAppFont.current,
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Type selector
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each tab's badge shows the full size of its list, hidden entries included,
                    // while the visible figure below counts only the open tab.
                    CategoryTab("LIVE", selectedTab.value == "live", liveCategories.size, SelectLiveTab(selectedTab))
                    CategoryTab("MOVIES", selectedTab.value == "vod", vodCategories.size, SelectVodTab(selectedTab))
                    CategoryTab("SERIES", selectedTab.value == "series", seriesCategories.size, SelectSeriesTab(selectedTab))
                }
                Spacer(modifier = Modifier.height(4.dp))
                // Hidden entries are subtracted from the total of the open tab. For example, 40
                // live categories with 5 in the hidden set read "35 / 40 visible".
                Text(
                    text = "${categories.size - hiddenSet.size} / ${categories.size} visible",
                    fontFamily = LocalAppFont.current,
                    fontSize = 10.sp,
                    color = AccentGold.copy(alpha = 0.3f),
                )
            }
        },
        text = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                content = CategoryList(categories, hiddenSet, model, selectedTab),
            )
        },
        containerColor = Color(0xFF1A1A2E),
    )
}

@Composable
internal fun SettingNode(
    title: String,
    icon: ImageVector,
    isDanger: Boolean = false,
    onClick: () -> Unit,
) {
    // Like CategoryTab, one interaction source is shared by clickable and focusable so that remote
    // focus drives the focused flag. Danger nodes swap the orange accent for red in the fill,
    // ring, ripple and title.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val accentColor = if (isDanger) AccentRed else AccentOrange
    // Breathing pulse for unfocused border
    val infinite = rememberInfiniteTransition(label = "breathe_$title")
    // Alpha runs from 0.12 to 0.28 over 1800ms and back again, so one full pulse takes 3600ms. It
    // keeps running while the node is focused, but the border reads it only when the node is
    // unfocused. Putting the title in the transition label tells each node's transition apart in
    // tooling.
    val breatheAlpha by infinite.animateFloat(
        initialValue = 0.12f, targetValue = 0.28f,
        animationSpec = infiniteRepeatable(
            tween(1800, easing = FastOutSlowInEasing),
            RepeatMode.Reverse,
        ),
        label = "breathe",
    )
    // Click flash state
    var clickTrigger by remember { mutableStateOf(0) }
    // Both Animatables are remembered so they keep their values across recompositions. Their
    // starting values, scale 1 and alpha 0, leave the ripple ring invisible until the first click.
    val clickScale = remember { Animatable(1f) }
    val clickAlpha = remember { Animatable(0f) }
    // The effect restarts each time clickTrigger changes, which cancels a flash still in progress
    // and starts over. The > 0 guard skips the first composition, when the counter is still 0.
    LaunchedEffect(clickTrigger) {
        if (clickTrigger > 0) {
            clickScale.snapTo(1f)
            clickAlpha.snapTo(0.6f)
            // The two animateTo calls run one after the other in the same coroutine. The ring
            // first grows from 1x to 1.8x over 600ms while holding alpha 0.6, then fades from 0.6
            // to 0 over the next 600ms, so one flash lasts about 1200ms.
            clickScale.animateTo(1.8f, tween(600))
            clickAlpha.animateTo(0f, tween(600))
        }
    }
    // Scale animation 1.0 → 1.1 on focus
    val focusScale by animateFloatAsState(
        targetValue = if (focused) 1.1f else 1.0f,
        animationSpec = tween(300),
        label = "focusScale",
    )
    // Fill and border color: accent on focus, breathing white border when unfocused
    val backgroundColor = if (focused) accentColor else Color.Transparent
    // When unfocused, the border is white at the breathing alpha, so it pulses between 0.12 and
    // 0.28; when focused, it is the solid accent and the pulse is ignored.
    val borderColor = if (focused) accentColor else Color.White.copy(alpha = breatheAlpha)
    // Icon color per-state
    val iconTint = when {
        // On a focused card the icon sits on the accent fill: white on red, near-black on orange.
        focused && isDanger -> Color.White
        focused -> Color(0xFF111111)
        // Unfocused, the fill is transparent, so a danger node shows a red icon on the screen
        // background and any other node shows a white one.
        isDanger -> AccentRed
        else -> Color.White
    }

    // The 95dp column leaves room for the 85dp box at its 1.1 focus scale, about 93.5dp, so
    // neighbouring labels line up at the same width whether or not the node is focused.
    Column(
        modifier = Modifier.width(95.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The scale affects drawing only, not layout, and applies to every child, including the
        // ripple. At the ripple's peak the 70dp ring reaches 126dp, or about 139dp when the node
        // is also focused, and is drawn past the box bounds.
        Box(
            modifier = Modifier
                .size(85.dp)
                .scale(focusScale),
            contentAlignment = Alignment.Center,
        ) {
            // Ring ripple behind the card on click
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .scale(clickScale.value)
                    .border(2.dp, accentColor.copy(alpha = clickAlpha.value), CircleShape),
            )
            // Faint static ring around the card
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .scale(1.2f)
                    .border(1.dp, Color.White.copy(alpha = 0.06f), CircleShape),
            )
            // clip(CircleShape) comes before background, so the fill is cut to a circle even
            // though it is drawn with RectangleShape. The border is drawn after it, along the same
            // circle.
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .clip(CircleShape)
                    .background(backgroundColor, RectangleShape)
                    .border(2.dp, borderColor, CircleShape)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // The counter is bumped before onClick runs, so the flash is started even
                        // if the callback opens a dialog or changes the screen.
                        clickTrigger++ // trigger ring ripple on every click
                        onClick()
                    }
                    .focusable(interactionSource = interactionSource),
                contentAlignment = Alignment.Center,
            ) {
                // The title doubles as the content description, so accessibility services announce
                // the same text shown under the icon.
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    modifier = Modifier.size(28.dp),
                    tint = iconTint,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The label takes the accent colour when focused, matching the fill. With a 14sp line
        // height and at most two lines, a long title wraps once inside the 95dp width and is then
        // cut off.
        Text(
            text = title,
            color = if (focused) accentColor else Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalAppFont.current,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            maxLines = 2,
        )
    }
}
