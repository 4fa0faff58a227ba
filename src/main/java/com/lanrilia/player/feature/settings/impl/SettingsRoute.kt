/*
 * Renders the settings screen: two rows of tiles, each of which opens a dialog or runs an action,
 * plus the dialogs themselves. SettingsRoute collects the view model's uiState and passes it,
 * along with the view model, to SettingsScreen. SettingsScreen collects more view model flows for
 * stored preferences and sync progress. Dialog visibility is local Compose state: one nullable
 * string key picks among the generic dialogs, and separate holders drive the PIN, language,
 * player, wallpaper, aspect ratio, font and loading-mode pickers. Most clicks go to action objects
 * built from the view model and the state holders they write. Labels come from tr.
 */
package com.lanrilia.player.feature.settings.impl

import android.content.Context
import android.net.NetworkCapabilities
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.pm.PackageInfoCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.LeoBackground
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.icon.LanriLiaIcons
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.LocalAppStrings
import com.lanrilia.player.core.designsystem.theme.fontKeyToFamily
import com.lanrilia.player.core.domain.usecase.SyncResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The label uses the value's colour at half alpha, so it reads dimmer than the value while both
 * keep the same size and font.
 */
@Composable
private fun DialogRow(label: String, value: String) {
    // SpaceBetween pushes the label to the left edge and the value to the right edge, and the
    // vertical padding spaces out stacked rows.
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            label,
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 13.sp,
            fontFamily = LocalAppFont.current
        )
        Text(
            value,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = LocalAppFont.current
        )
    }
}

/**
 * The content is wrapped in a vertically scrolling column, so content taller than the dialog can
 * still be scrolled into view.
 */
@Composable
private fun GlassDialog(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // The only button calls onDismiss, the same callback as a dismiss request, so the dialog has
    // no separate confirm outcome.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, content = closeButtonLabel)
        },
        title = {
            Text(title, color = Color.White, fontSize = 20.sp, fontFamily = LocalAppFont.current)
        },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) { content() }
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = Color(0xF20B0C10)
    )
}

@Composable
fun SettingsRoute(
    onLogout: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen gets no uiState updates while in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    SettingsScreen(
        uiState = uiState,
        viewModel = viewModel,
        onLogout = onLogout,
    )
}

/**
 * The grid of setting tiles and their dialogs. Dialogs without an action class of their own share
 * the one `dialog` key; the others keep the state holders their action classes take.
 */
@Composable
private fun SettingsScreen(
    uiState: SettingsUiState,
    viewModel: SettingsViewModel,
    onLogout: () -> Unit,
) {
    val context = LocalContext.current
    // This scope lasts as long as SettingsScreen stays in composition, not just one dialog. It is
    // handed to the update download action, which can launch work on it.
    val scope = rememberCoroutineScope()
    // The pickers below compare each of these stored values with their options to mark the current
    // choice. A new value from the view model recomposes the open picker.
    val language by viewModel.currentLanguage.collectAsStateWithLifecycle()
    val wallpaper by viewModel.wallpaperPref.collectAsStateWithLifecycle()
    val livePlayer by viewModel.livePlayerPref.collectAsStateWithLifecycle()
    val vodPlayer by viewModel.vodPlayerPref.collectAsStateWithLifecycle()
    val appFont by viewModel.appFontPref.collectAsStateWithLifecycle()
    val liveAspectRatio by viewModel.liveAspectRatioPref.collectAsStateWithLifecycle()
    val loadingMode by viewModel.contentLoadingMode.collectAsStateWithLifecycle()
    val isModeSyncing by viewModel.isModeSyncing.collectAsStateWithLifecycle()
    // The live sync flags are the view model's own; uiState.isSyncing/syncMessage are never set.
    val isSyncing by viewModel.isSyncing.collectAsStateWithLifecycle()
    val syncMessage by viewModel.syncMessage.collectAsStateWithLifecycle()
    val syncResult by viewModel.syncResult.collectAsStateWithLifecycle()
    val syncSection by viewModel.currentSyncSection.collectAsStateWithLifecycle()
    val whatsappQrUrl by viewModel.whatsappQrUrl.collectAsStateWithLifecycle()

    // null means no generic dialog. The strings set by the tiles match the when branches below,
    // and any other string shows nothing. Because each tile overwrites the key, at most one of
    // these dialogs is open at a time.
    var dialog by remember { mutableStateOf<String?>(null) }
    // These holders are kept as MutableState objects, not delegated vars, so they can be passed to
    // the action classes, which close their dialog by writing false or null. showPlayerDialog
    // holds "live" or "vod".
    val showParentalDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }
    val showPlayerDialog = remember { mutableStateOf<String?>(null) }
    val showWallpaperDialog = remember { mutableStateOf(false) }
    val showAspectRatioDialog = remember { mutableStateOf(false) }
    val showFontDialog = remember { mutableStateOf(false) }
    val showLoadingModeDialog = remember { mutableStateOf(false) }
    // The PIN entries and error outlive the dialog because they are remembered at screen level.
    // The parental tile clears them each time it opens the dialog.
    val oldCode = remember { mutableStateOf("") }
    val newCode = remember { mutableStateOf("") }
    val confirmCode = remember { mutableStateOf("") }
    val errorMsg = remember { mutableStateOf("") }
    // Keyed on language, so the holder is rebuilt with the stored value whenever the language flow
    // emits a new one. Between emissions, the language action can write it directly.
    val selectedLang = remember(language) { mutableStateOf(language) }
    // Speed test and download state live at screen level, so closing and reopening a dialog keeps
    // the last speed result, the download progress and any error.
    val isTesting = remember { mutableStateOf(false) }
    val speedResult = remember { mutableStateOf("") }
    val updateUrl = remember { mutableStateOf("") }
    val isDownloading = remember { mutableStateOf(false) }
    val downloadError = remember { mutableStateOf("") }
    // Progress is read through DownloadProgressGetter, not passed as a plain float, so the bar
    // follows updates written by the download action.
    val downloadProgress = remember { mutableFloatStateOf(0f) }
    // Read once per composition of the screen. Both the update and info dialogs use this result,
    // and a flags value of 0 asks for no optional fields.
    val packageInfo = remember { context.packageManager.getPackageInfo(context.packageName, 0) }

    // The Box draws the wallpaper background under the scrolling column of tiles.
    Box(Modifier.fillMaxSize()) {
        LeoBackground(wallpaperId = wallpaper)
        // verticalScroll comes before padding, so the 32.dp padding is part of the scrolled
        // content and scrolls with it.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(32.dp)) {
            Text(tr(language, "settings"), color = AccentGold, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = LocalAppFont.current)
            Spacer(Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                SettingNode(tr(language, "network_info"), Icons.Filled.Share) { dialog = "network" }
                SettingNode(tr(language, "parental_control"), Icons.Filled.Lock) {
                    // All four holders are cleared, so reopening never shows digits or an error
                    // from an earlier attempt.
                    listOf(oldCode, newCode, confirmCode, errorMsg).forEach { it.value = "" }
                    showParentalDialog.value = true
                }
                SettingNode(tr(language, "check_updates"), Icons.Filled.Notifications) { dialog = "update" }
                SettingNode(tr(language, "epg_refresh"), Icons.Filled.DateRange) { dialog = "epg" }
                SettingNode(tr(language, "language"), Icons.Filled.Place) { showLanguageDialog.value = true }
                SettingNode(tr(language, "app_info"), Icons.Filled.Info) { dialog = "info" }
                SettingNode(tr(language, "manage_categories"), Icons.Filled.List) { dialog = "categories" }
                // This tile and the VOD tile open the same player picker; the string stored in
                // showPlayerDialog decides which preference it shows.
                SettingNode(tr(language, "choose_live"), LanriLiaIcons.LiveTv) { showPlayerDialog.value = "live" }
            }
            Spacer(Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                SettingNode(tr(language, "choose_vod"), LanriLiaIcons.Movie) { showPlayerDialog.value = "vod" }
                SettingNode(tr(language, "wallpaper"), Icons.Filled.Home) { showWallpaperDialog.value = true }
                SettingNode(tr(language, "aspect_ratio"), Icons.Filled.Menu) { showAspectRatioDialog.value = true }
                SettingNode(tr(language, "user_account"), Icons.Filled.AccountCircle) { dialog = "account" }
                SettingNode(tr(language, "app_fonts"), Icons.Filled.Edit) { showFontDialog.value = true }
                // reloadData is called before the dialog opens. The reload dialog then shows
                // progress from the isSyncing, syncMessage, section and result flows.
                SettingNode(tr(language, "reload_app"), Icons.Filled.Refresh) {
                    viewModel.reloadData()
                    dialog = "reload"
                }
                SettingNode(tr(language, "loading_mode"), Icons.Filled.Settings) { showLoadingModeDialog.value = true }
                // The only tile drawn with isDanger; its click handler is an action object built
                // from the view model and the onLogout callback.
                SettingNode("Logout", Icons.Filled.ExitToApp, isDanger = true, onClick = LogoutClick(viewModel, onLogout))
            }
        }
    }

    when (dialog) {
        "network" -> GlassDialog(tr(language, "network_info"), { dialog = null }) {
            // remember without a key reads the network state once each time this dialog enters
            // composition. The rows do not update while it stays open, but reopening reads the
            // state again.
            val info = remember { getNetworkInfo(context) }
            DialogRow("Status", info.status)
            DialogRow("Type", info.type)
            DialogRow("Network", info.networkName)
            // Shows "Testing..." while a test runs, otherwise the last result, or "—" if no test
            // has finished yet.
            DialogRow("Speed", if (isTesting.value) "Testing..." else speedResult.value.ifEmpty { "—" })
            // Disabling the button while isTesting is true stops a second test from starting
            // before the first one writes its result.
            TextButton(onClick = SpeedTestAction(isTesting, speedResult, uiState.serverUrl), enabled = !isTesting.value) {
                Text("Speed Test", color = AccentGold, fontFamily = LocalAppFont.current)
            }
        }
        "update" -> GlassDialog(tr(language, "check_updates"), { dialog = null }) {
            // checking is remembered inside the dialog, so it starts true each time the dialog
            // opens.
            var checking by remember { mutableStateOf(true) }
            // Keyed on Unit, the effect runs once per opening and is cancelled if the dialog
            // closes first. A blank URL returned here means no update.
            LaunchedEffect(Unit) {
                // getLongVersionCode combines the package's major and minor version codes into one
                // long, which is sent to the check.
                updateUrl.value = viewModel.checkForUpdate(PackageInfoCompat.getLongVersionCode(packageInfo))
                checking = false
            }
            DialogRow("Version", packageInfo.versionName ?: "")
            // Three states: "Checking..." until the effect finishes, then "Up to date" for a blank
            // URL, otherwise "Update available".
            DialogRow("Status", if (checking) "Checking..." else if (updateUrl.value.isBlank()) "Up to date" else "Update available")
            if (updateUrl.value.isNotBlank()) {
                TextButton(
                    onClick = UpdateDownloadClickAction(scope, updateUrl, isDownloading, downloadError, context, downloadProgress),
                    enabled = !isDownloading.value,
                ) { Text(if (isDownloading.value) "Downloading..." else "Download & Install", color = AccentGold, fontFamily = LocalAppFont.current) }
            }
            // The bar appears only while isDownloading is true, so it hides again when the action
            // clears that flag.
            if (isDownloading.value) {
                LinearProgressIndicator(progress = DownloadProgressGetter(downloadProgress), modifier = Modifier.fillMaxWidth(), color = AccentGold)
            }
            // An empty string means no error, so the red text appears only after the download
            // action stores a message.
            if (downloadError.value.isNotEmpty()) Text(downloadError.value, color = AccentRed, fontSize = 12.sp)
        }
        "epg" -> GlassDialog(tr(language, "epg_refresh"), { dialog = null }) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("Auto-refresh EPG", color = Color.White, fontSize = 13.sp, fontFamily = LocalAppFont.current)
                // The switch shows uiState.epgAutoRefresh and holds no state of its own. It moves
                // only after the action changes the view model and a new uiState arrives.
                Switch(
                    checked = uiState.epgAutoRefresh,
                    onCheckedChange = EpgAutoRefreshAction(viewModel),
                    colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = AccentGold),
                )
            }
        }
        "info" -> GlassDialog(tr(language, "app_info"), { dialog = null }) {
            // loadLabel resolves the application's label from its manifest entry through the
            // package manager.
            DialogRow("App", context.applicationInfo.loadLabel(context.packageManager).toString())
            DialogRow("Version", packageInfo.versionName ?: "")
            DialogRow("Package", context.packageName)
            DialogRow("Device ID", uiState.deviceId)
        }
        "account" -> GlassDialog(tr(language, "user_account"), { dialog = null }) {
            // Account rows read uiState directly. An expiry value that is not a whole number is
            // shown exactly as received, not formatted.
            DialogRow("Username", uiState.username)
            DialogRow("Server", uiState.serverUrl)
            // The panel sends the expiry as Unix seconds.
            DialogRow("Expires", uiState.expDate.toLongOrNull()?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(it * 1000)) } ?: uiState.expDate)
            DialogRow("Device ID", uiState.deviceId)
            // The support heading and QR image appear only when the view model has a non-blank
            // URL.
            if (whatsappQrUrl.isNotBlank()) {
                Text("Support", color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp, fontFamily = LocalAppFont.current)
                // AsyncImage loads the URL with Coil and draws it at a fixed 160.dp square.
                AsyncImage(model = whatsappQrUrl, contentDescription = "Support QR", modifier = Modifier.size(160.dp))
            }
        }
        "categories" -> ManageCategoriesDialog(viewModel) { dialog = null }
        "reload" -> GlassDialog(tr(language, "reload_app"), { dialog = null }) {
            // The transition runs from 0 to 360 degrees every 1000 ms with linear easing and
            // repeats forever. It is created whether or not a sync is running.
            val rotation = rememberInfiniteTransition(label = "reload").animateFloat(
                0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing)), label = "rotation"
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // While isSyncing is true, the rotation value is passed to RotationGraphicsLayer
                // for the icon's graphics layer; otherwise the icon gets no extra modifier and
                // stays still.
                Icon(
                    Icons.Filled.Refresh, null,
                    Modifier.size(20.dp).then(if (isSyncing) Modifier.graphicsLayer(RotationGraphicsLayer(rotation)) else Modifier),
                    tint = AccentGold,
                )
                Spacer(Modifier.width(8.dp))
                // listOfNotNull drops a null message or section before joining. For example,
                // message M and section name S give "M S", and if both are null the text is empty.
                Text(listOfNotNull(syncMessage, syncSection?.name).joinToString(" "), color = Color.White, fontSize = 13.sp, fontFamily = LocalAppFont.current)
            }
            SyncRows(syncResult)
            // Retry appears only after syncing stops and the result reports an error in at least
            // one section.
            if (!isSyncing && syncResult.hasAnyError) {
                TextButton(onClick = RetrySyncAction(viewModel)) { Text("Retry failed sections", color = AccentGold, fontFamily = LocalAppFont.current) }
            }
        }
    }

    if (showParentalDialog.value) {
        // Save hands all three entries, the error holder and the visibility flag to
        // ConfirmPinAction. Dismissing or pressing Close only hides the dialog, and the tile
        // clears the fields on the next open.
        AlertDialog(
            onDismissRequest = { showParentalDialog.value = false },
            confirmButton = {
                TextButton(onClick = ConfirmPinAction(viewModel, oldCode, newCode, errorMsg, confirmCode, showParentalDialog)) {
                    Text("Save", color = AccentGold, fontFamily = LocalAppFont.current)
                }
            },
            dismissButton = { TextButton(onClick = { showParentalDialog.value = false }, content = closeButtonLabel) },
            title = { Text(tr(language, "parental_control"), color = Color.White, fontSize = 20.sp, fontFamily = LocalAppFont.current) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each field writes through its own filter object bound to its holder. The
                    // field shows the holder's current value and uses its matching dot placeholder
                    // from SettingsDialogSlots.
                    PinField("Old PIN", oldCode.value, OldCodeFilter(oldCode), oldPinPlaceholder)
                    PinField("New PIN", newCode.value, NewCodeFilter(newCode), newPinPlaceholder)
                    PinField("Confirm PIN", confirmCode.value, ConfirmCodeFilter(confirmCode), confirmPinPlaceholder)
                    // The error line appears only while errorMsg is non-empty.
                    if (errorMsg.value.isNotEmpty()) Text(errorMsg.value, color = AccentRed, fontSize = 12.sp)
                }
            },
            shape = RoundedCornerShape(24.dp),
            containerColor = Color(0xF20B0C10),
        )
    }
    if (showLanguageDialog.value) {
        GlassDialog(tr(language, "language"), { showLanguageDialog.value = false }) {
            // Codes are paired with native language names. The check mark follows selectedLang,
            // not the language flow, so the action can move it before the stored value changes.
            listOf("en" to "English", "ar" to "العربية", "ur" to "اردو", "fr" to "Français", "de" to "Deutsch", "es" to "Español").forEach { (code, name) ->
                ChoiceRow(name, selectedLang.value == code, LanguageSelectAction(code, viewModel, context, selectedLang, showLanguageDialog))
            }
        }
    }
    // A non-null type opens the picker and null closes it. current reads the live or VOD
    // preference depending on which tile set the type.
    showPlayerDialog.value?.let { type ->
        val current = if (type == "live") livePlayer else vodPlayer
        GlassDialog(tr(language, if (type == "live") "choose_live" else "choose_vod"), { showPlayerDialog.value = null }) {
            // Each pair is a display name and a stored key. The selected mark compares the
            // preference with the key.
            listOf("ExoPlayer" to "exoplayer", "VLC Player" to "vlc", "MX Player" to "mx").forEach { (name, key) ->
                ChoiceRow(name, current == key, PlayerChoiceAction(name, viewModel, showPlayerDialog))
            }
        }
    }
    if (showWallpaperDialog.value) {
        // Wallpaper ids are the strings "1" to "6"; each is compared with the stored wallpaper
        // value to mark the current one.
        GlassDialog(tr(language, "wallpaper"), { showWallpaperDialog.value = false }) {
            (1..6).forEach { ChoiceRow("Wallpaper $it", wallpaper == "$it", WallpaperChoiceAction(viewModel, "$it", showWallpaperDialog)) }
        }
    }
    if (showAspectRatioDialog.value) {
        GlassDialog(tr(language, "aspect_ratio"), { showAspectRatioDialog.value = false }) {
            // These pairs put the stored value first and the label second, the reverse of the
            // player list. The mark compares liveAspectRatio with the value.
            listOf("fill" to "Fill", "fit" to "Fit", "16:9" to "16:9", "4:3" to "4:3").forEach { (value, name) ->
                ChoiceRow(name, liveAspectRatio == value, AspectRatioChoiceAction(viewModel, value, showAspectRatioDialog))
            }
        }
    }
    if (showFontDialog.value) {
        GlassDialog(tr(language, "app_fonts"), { showFontDialog.value = false }) {
            // Each option's label is drawn in its own font through fontKeyToFamily, so the row
            // previews the font; other ChoiceRows use the app font.
            listOf("audiowide" to "Audiowide", "orbitron" to "Orbitron", "varelaround" to "Varela Round", "titillium" to "Titillium Web").forEach { (key, name) ->
                ChoiceRow(name, appFont == key, AppFontChoiceAction(viewModel, key, showFontDialog), fontKeyToFamily(key))
            }
        }
    }
    if (showLoadingModeDialog.value) {
        GlassDialog(tr(language, "loading_mode"), { showLoadingModeDialog.value = false }) {
            // Labels and descriptions come from built keys, such as "load_all" and
            // "load_category_desc". A missing key falls back through tr, first to English and then
            // to the key itself.
            listOf("all", "category").forEach { mode ->
                ChoiceRow(tr(language, "load_$mode"), loadingMode == mode, LoadingModeChoiceAction(viewModel, mode, showLoadingModeDialog))
                Text(tr(language, "load_${mode}_desc"), color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp, fontFamily = LocalAppFont.current)
            }
        }
    }
    // The mode sync cannot be dismissed, only cancelled.
    if (isModeSyncing) {
        // While the mode sync runs, the dialog shows the section being loaded and the per-section
        // counts. Cancelling goes through the view model, and the dialog leaves only when
        // isModeSyncing turns false.
        AlertDialog(
            onDismissRequest = NoOpAction,
            confirmButton = {
                TextButton(onClick = CancelModeSyncAction(viewModel)) {
                    Text(LocalAppStrings.current.cancel, color = AccentGold, fontFamily = LocalAppFont.current)
                }
            },
            title = { Text(tr(language, "load_all"), color = Color.White, fontSize = 20.sp, fontFamily = LocalAppFont.current) },
            text = {
                Column {
                    LoadingIndicator(Modifier.height(48.dp))
                    // Shows an empty line until the first section is reported.
                    Text(syncSection?.name ?: "", color = Color.White, fontSize = 13.sp, fontFamily = LocalAppFont.current)
                    SyncRows(syncResult)
                }
            },
            shape = RoundedCornerShape(24.dp),
            containerColor = Color(0xF20B0C10),
        )
    }
}

@Composable
private fun PinField(label: String, value: String, onValueChange: (String) -> Unit, placeholder: @Composable () -> Unit) {
    // PasswordVisualTransformation masks the characters on screen only; onValueChange still
    // receives the typed text. The NumberPassword keyboard offers digits.
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth(),
        label = { Text(label) }, placeholder = placeholder, singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = AccentGold),
    )
}

@Composable
private fun ChoiceRow(label: String, selected: Boolean, onClick: () -> Unit, fontFamily: FontFamily = LocalAppFont.current) {
    // weight(1f) lets the label take the spare width, which pushes the check icon to the right end
    // of the row.
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = if (selected) AccentGold else Color.White, fontFamily = fontFamily)
        if (selected) Icon(Icons.Filled.Check, contentDescription = "Selected", tint = AccentGold)
    }
}

// Count per section, or its error.
@Composable
private fun SyncRows(result: SyncResult) {
    // A section's error, when not null, is shown in place of its count. For example, a live error
    // with 120 channels shows the error text, not 120.
    DialogRow("Live", result.liveError ?: "${result.liveCount}")
    DialogRow("Movies", result.moviesError ?: "${result.moviesCount}")
    DialogRow("Series", result.seriesError ?: "${result.seriesCount}")
}

/**
 * Private to this file, so only code here can build or read it.
 */
private data class NetworkInfo(
    val status: String,
    val type: String,
    val networkName: String,
)

/**
 * Reads the connection state at the moment of the call. Reading network capabilities through
 * ConnectivityManager needs the network-state permission.
 */
private fun getNetworkInfo(context: Context): NetworkInfo {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    // With no active network or no capabilities, the result is "Disconnected", "None" and "—".
    val activeNetwork = cm.activeNetwork ?: return NetworkInfo("Disconnected", "None", "—")
    val caps = cm.getNetworkCapabilities(activeNetwork) ?: return NetworkInfo("Disconnected", "None", "—")
    // Checks run in this order, so a network that reports both Wi-Fi and cellular transports is
    // labelled "WiFi".
    val transport = when {
        caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
        caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
        else -> "Other"
    }
    /**
     * "—" is kept only if no branch below sets a name; both branches assign one.
     */
    var ssid = "—"
    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        try {
            // WifiManager is taken from the application context, which is what the platform
            // expects for this service.
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
            val wifiInfo = wm.connectionInfo
            // connectionInfo and ssid are deprecated, hence the suppression. The platform wraps a
            // readable SSID in double quotes, which are stripped, so a network reported with
            // quotes around Home shows as Home.
            @Suppress("DEPRECATION")
            ssid = wifiInfo.ssid?.replace("\"", "") ?: "WiFi"
            // "<unknown ssid>" is the platform's placeholder when it withholds the name, so a
            // generic label is shown instead.
            if (ssid == "<unknown ssid>") ssid = "WiFi Connected"
        } catch (_: Exception) {
            // Any failure while reading Wi-Fi details, such as a refused permission, falls back to
            // the same generic label.
            ssid = "WiFi Connected"
        }
    } else {
        // Off Wi-Fi, the name slot repeats the transport label, such as "Mobile Data".
        ssid = transport
    }
    /**
     * A network only reaches this point if both the active network and its capabilities were
     * found, so the status is always "Connected" here.
     */
    return NetworkInfo("Connected", transport, ssid)
}

/**
 * Lookup falls back from the requested language to "en", then to the key itself. For example,
 * tr("de", "x") with "x" only in the "en" map returns the English text, and with "x" in neither
 * map returns "x".
 */
private fun tr(language: String, key: String): String {
    // A language code missing from settingsTranslations takes the same fallback path as a key
    // missing from that language's map.
    return settingsTranslations[language]?.get(key)
        ?: settingsTranslations["en"]?.get(key)
        ?: key
}
