/*
 * Shows a sign-in screen where the user enters either an 11-digit active code or a username and
 * password, then passes the input to the view model. AuthRoute collects the view model's flows,
 * hands them to AuthScreen, and calls onAuthSuccess once the state becomes Success. AuthScreen
 * keeps field text and the chosen mode in saveable state and prefills them from the saved values.
 * The Connect button, Enter and D-pad-Center all go through one validity check before calling
 * onActivate or onCredentials. Two FocusRequesters let a remote's D-pad move between the inputs
 * and the button, and CredentialsFields draws the second mode's fields.
 */
package com.lanrilia.player.feature.auth.impl

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanrilia.player.core.designsystem.component.LeoBackground
import com.lanrilia.player.core.designsystem.component.LanriLiaLogo
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.GlassBorder
import com.lanrilia.player.core.designsystem.theme.GlassCard
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.LocalScreenSizeClass
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.designsystem.theme.ScreenSizeClass

/**
 * Connects AuthViewModel to the stateless AuthScreen, so AuthScreen can be shown with plain values
 * and callbacks. Each flow is collected with the lifecycle, so collection pauses while the screen
 * is below the started state. The two callbacks are method references, so the screen never holds
 * the view model itself.
 */
@Composable
fun AuthRoute(
    onAuthSuccess: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel()
) {
    // The current auth state drives three things: the loading overlay, the error notice, and the
    // success hand-off below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val deviceId by viewModel.deviceId.collectAsStateWithLifecycle()
    // In credentials mode this value holds the saved username rather than a code, which is why
    // both prefill effects below read it.
    val savedCode by viewModel.savedActiveCode.collectAsStateWithLifecycle()
    val savedPass by viewModel.savedPassword.collectAsStateWithLifecycle()
    val savedMode by viewModel.savedLoginMode.collectAsStateWithLifecycle()
    val wallpaperId by viewModel.wallpaper.collectAsStateWithLifecycle()

    // Keyed on the state, so the effect restarts on each new state value and calls onAuthSuccess
    // only when that value is Success. If an equal Success value arrives again, the key does not
    // change and no second call is made.
    LaunchedEffect(state) {
        if (state is AuthUiState.Success) {
            onAuthSuccess()
        }
    }

    // The saved values are passed through unchanged; AuthScreen decides which field each one
    // fills, based on the saved mode.
    AuthScreen(
        uiState = state,
        deviceId = deviceId,
        savedActiveCode = savedCode,
        savedPassword = savedPass,
        savedLoginMode = savedMode,
        wallpaperId = wallpaperId,
        onActivate = viewModel::authenticate,
        onCredentials = viewModel::loginWithCredentials,
    )
}

/**
 * Holds all form state locally and reports only final submissions through onActivate (code) or
 * onCredentials (trimmed username, raw password). The saved* parameters seed the fields once they
 * are non-blank. The defaults (empty strings, "code" mode, no-op credentials callback) let the
 * screen be shown without saved data.
 */
@Composable
fun AuthScreen(
    uiState: AuthUiState,
    deviceId: String,
    savedActiveCode: String = "",
    savedPassword: String = "",
    savedLoginMode: String = "code",
    wallpaperId: String = "",
    onActivate: (String) -> Unit,
    onCredentials: (String, String) -> Unit = { _, _ -> },
) {
    // Adaptive sizes (input and button heights, font sizes, spacing, safe-area padding) come from
    // the theme, so one layout serves every screen class.
    val dimens = LocalAdaptiveDimens.current
    val screenSizeClass = LocalScreenSizeClass.current
    // The code typed so far. Only digits are stored and never more than 11, because onValueChange
    // filters every edit.
    var activeCode by rememberSaveable { mutableStateOf("") } 
    // Apply the saved last-used mode once on entry; `modePrefilled` keeps a
    // later change of savedLoginMode from switching the visible mode.
    var useCredentials by rememberSaveable { mutableStateOf(false) }
    // Username and password live here rather than in CredentialsFields, so their text survives
    // switching back and forth between the two modes.
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Saveable, so a configuration change does not re-apply the saved mode over a choice the user
    // has already made.
    var modePrefilled by rememberSaveable { mutableStateOf(false) }
    // Shared between the code field and the username field. Only the one in the current mode is
    // composed, so requests always reach the visible first input.
    val textFieldFocusRequester = remember { FocusRequester() }
    // Attached to the Connect button; the D-pad Down handlers on the last input use it to jump to
    // the button.
    val buttonFocusRequester = remember { FocusRequester() }
    LaunchedEffect(savedLoginMode) {
        if (!modePrefilled) {
            // Only the exact string "credentials" selects username/password mode; any other saved
            // value, including the default "code", selects code mode.
            useCredentials = savedLoginMode == "credentials"
            modePrefilled = true
        }
    }
    // Prefill credentials only when in credentials mode and the fields are still blank.
    LaunchedEffect(savedActiveCode, savedPassword, savedLoginMode) {
        if (savedLoginMode == "credentials") {
            // The saved username is stored in savedActiveCode, so it is copied into username here
            // rather than into activeCode.
            if (username.isBlank() && !savedActiveCode.isBlank()) username = savedActiveCode
            if (password.isBlank() && !savedPassword.isBlank()) password = savedPassword
        }
    }
    // Runs whenever savedActiveCode or the mode changes, but fills an empty code field only in code
    // mode: a credentials session saves its username there.
    LaunchedEffect(savedActiveCode, savedLoginMode) { if (savedLoginMode != "credentials" && !savedActiveCode.isBlank() && activeCode.isBlank()) activeCode = savedActiveCode }
 
    // Runs once on first composition and focuses whichever input is shown, so a remote user can
    // start typing without first navigating to a field.
    LaunchedEffect(Unit) {
        textFieldFocusRequester.requestFocus()
    }
 
    // Drives the overlay, disables every input and the mode toggle, and stops confirm from
    // submitting again while a request is in flight.
    val isLoading = uiState is AuthUiState.Loading

    // An exhaustive when over the enum, so adding a ScreenSizeClass value will not compile until
    // it gets a padding and a card width.
    val horizontalPadding = when (screenSizeClass) {
        ScreenSizeClass.MOBILE -> 24.dp
        ScreenSizeClass.TABLET -> 48.dp
        ScreenSizeClass.TV     -> 80.dp
    }

    val cardWidth = when (screenSizeClass) {
        ScreenSizeClass.MOBILE -> 320.dp
        ScreenSizeClass.TABLET -> 360.dp
        ScreenSizeClass.TV     -> 400.dp
    }
 
    // Moves the logo from 0 to -10 and back every 1500 ms; floatY is applied as a dp offset, so
    // the logo rises at most 10 dp above its resting place.
    val infiniteTransition = rememberInfiniteTransition(label = "logoFloat")
    val floatY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -10f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "logoFloatY"
    )
 
    // Children stack in order: background, then the optional loading overlay, then the form. The
    // overlay's zIndex lifts it above the form even though the form is declared later.
    Box(modifier = Modifier.fillMaxSize()) {
        // 1. Full Screen Background
        LeoBackground(Modifier, false, wallpaperId)
        // Loading overlay, kept above the content
        if (isLoading) {
            // Without zIndex(10f), the form Box declared after this one would draw over the dark
            // overlay. The 0.85 alpha dims the form rather than hiding it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.85f))
                    .zIndex(10f),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }
        // 2. Main Content
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = horizontalPadding,
                    vertical = dimens.safeAreaPadding
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Premium Glass Card for Form
            Box(
                modifier = Modifier
                    .width(cardWidth)
                    .clip(RoundedCornerShape(20.dp))
                    .background(GlassCard)
                    .border(1.dp, GlassBorder, RoundedCornerShape(20.dp)),
            ) {
                // The logo, the mode-specific inputs, the button, the toggle, the error notice and
                // the device ID box stack top to bottom; their spacing comes from the Spacers
                // between them.
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Premium Logo Header
                    LanriLiaLogo(
                        modifier = Modifier.offset(y = floatY.dp),
                        height = dimens.logoHeight * 1.25f,
                    )
                    Spacer(Modifier.height(14.dp))
                    // Code mode. Its interaction source, focus colour and glow are remembered
                    // inside this branch, so they are discarded when the user switches to
                    // credentials and created again on return.
                    if (!useCredentials) {
                        val codeInteraction = remember { MutableInteractionSource() }
                        // Focus on the code field switches the label colour, the accent bar
                        // gradient and the pulsing glow all at once.
                        val codeFocused by codeInteraction.collectIsFocusedAsState()
                        val labelColor by animateColorAsState(
                            targetValue = if (codeFocused) AccentGold else Color.White.copy(alpha = 0.35f),
                            animationSpec = tween(300),
                            label = "labelColor"
                        )
                        // Runs all the time while code mode is shown, but has no visible effect
                        // unless the field is focused, because activeGlow below is 0 then.
                        val pulse by rememberInfiniteTransition(label = "fieldGlow").animateFloat(
                            initialValue = 0.4f,
                            targetValue = 0.8f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(1500),
                                repeatMode = RepeatMode.Reverse
                            ),
                            label = "pulse"
                        )
                        // At pulse 0.8 the glow edges get alpha 0.8 × 0.15 = 0.12 and the middle
                        // 0.8 × 0.1 = 0.08; when unfocused the value 0 skips drawing entirely.
                        val activeGlow = if (codeFocused) pulse else 0f
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, bottom = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A 3×16 dp accent bar beside the label; it uses a gold gradient when
                            // focused and a faint white one otherwise.
                            Box(
                                modifier = Modifier
                                    .width(3.dp)
                                    .height(16.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(
                                        Brush.verticalGradient(
                                            if (codeFocused) listOf(AccentGold, Color(0xFFFFE066))
                                            else listOf(Color.White.copy(alpha = 0.3f), Color.White.copy(alpha = 0.1f))
                                        )
                                    )
                            )
                            Text(
                                text = "ACTIVE CODE",
                                color = labelColor,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = LocalAppFont.current,
                                letterSpacing = 4.sp,
                            )
                            // Digit counter badge
                            if (activeCode.isNotBlank()) {
                                // Shows how many digits are entered. It turns gold only at exactly
                                // 11, the only length confirm and onDone accept. For example, 10
                                // stays grey and 11 turns gold.
                                Text(
                                    text = activeCode.length.toString(),
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .background(
                                            if (activeCode.length == 11) AccentGold.copy(alpha = 0.15f)
                                            else Color.White.copy(alpha = 0.06f)
                                        )
                                        .border(
                                            1.dp,
                                            if (activeCode.length == 11) AccentGold.copy(alpha = 0.3f)
                                            else Color.White.copy(alpha = 0.05f),
                                            CircleShape
                                        )
                                        .padding(horizontal = 8.dp, vertical = 2.dp),
                                    color = if (activeCode.length == 11) AccentGold else Color.White.copy(alpha = 0.4f),
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = OutfitFont,
                                )
                            }
                        }

                        // drawBehind paints before the text field, so the glow sits behind and
                        // slightly outside the field's outline.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                // Pulsing glow around the focused field
                                .drawBehind {
                                    // Skips the draw call while the field is unfocused, so nothing
                                    // is painted in that state.
                                    if (activeGlow > 0f) {
                                        val glowBrush = Brush.horizontalGradient(
                                            listOf(
                                                Color(0xFFFFD700).copy(alpha = activeGlow * 0.15f),
                                                Color(0xFFFFE066).copy(alpha = activeGlow * 0.1f),
                                                Color(0xFFFFD700).copy(alpha = activeGlow * 0.15f),
                                            )
                                        )
                                        // The corner radius of 18 dp is 4 dp larger than the
                                        // field's 14 dp corner radius, so the glow's corners curve
                                        // around the field's corners rather than cutting across
                                        // them.
                                        val radius = 18.dp.toPx()
                                        // The -4 offset and +8 size are in pixels, not dp, so the
                                        // stroke stays 4 px beyond each edge whatever the screen
                                        // density.
                                        drawRoundRect(
                                            brush = glowBrush,
                                            topLeft = Offset(-4f, -4f),
                                            size = Size(size.width + 8f, size.height + 8f),
                                            cornerRadius = CornerRadius(radius, radius),
                                            style = Stroke(width = 3.dp.toPx()),
                                        )
                                    }
                                },
                        ) {
                            // The field only ever receives digits, so NumberPassword mainly picks
                            // a numeric keyboard. It is disabled while loading, so input cannot
                            // change during a request.
                            OutlinedTextField(
                                value = activeCode,
                                onValueChange = {
                                    if (it.filter(Char::isDigit).length <= 11) {
                                        // Non-digits are removed before the length check. Pasting
                                        // "123-456-789-01" gives "12345678901" (11 digits) and is
                                        // accepted; a 12-digit paste is rejected whole, so the
                                        // field keeps its previous text.
                                        activeCode = it.filter(Char::isDigit)
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(dimens.inputHeight)
                                    .focusRequester(textFieldFocusRequester)
                                    .onKeyEvent { event ->
                                        if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN &&
                                            event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
                                        ) {
                                            // Only the key-down of D-pad Down moves focus to the
                                            // Connect button; its key-up and all other keys are
                                            // left for the field to handle.
                                            buttonFocusRequester.requestFocus()
                                            true
                                        } else false
                                    },
                                enabled = !isLoading,
                                textStyle = TextStyle(
                                    color = Color.White,
                                    fontSize = dimens.titleFontSize,
                                    fontFamily = LocalAppFont.current,
                                    letterSpacing = 6.sp,
                                    textAlign = TextAlign.Center,
                                ),
                                placeholder = {
                                    Text(
                                        text = "_ _ _ _ _ _ _ _",
                                        modifier = Modifier.fillMaxWidth(),
                                        color = Color.White.copy(alpha = 0.1f),
                                        fontSize = dimens.titleFontSize,
                                        fontFamily = LocalAppFont.current,
                                        letterSpacing = 6.sp,
                                        textAlign = TextAlign.Center,
                                    )
                                },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.NumberPassword,
                                    imeAction = ImeAction.Done,
                                ),
                                keyboardActions = KeyboardActions(
                                    onDone = { if (activeCode.length == 11) onActivate(activeCode) }
                                ),
                                singleLine = true,
                                interactionSource = codeInteraction,
                                shape = RoundedCornerShape(14.dp),
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedTextColor = Color.White,
                                    unfocusedTextColor = Color.White.copy(alpha = 0.7f),
                                    focusedContainerColor = Color.White.copy(alpha = 0.05f),
                                    unfocusedContainerColor = Color.White.copy(alpha = 0.02f),
                                    cursorColor = AccentGold,
                                    focusedBorderColor = AccentGold.copy(alpha = 0.7f),
                                    unfocusedBorderColor = Color.White.copy(alpha = 0.08f),
                                ),
                            )
                        }
                    } else {
                        // Emits its labels and fields straight into this Column. It reuses
                        // textFieldFocusRequester for the username field, so the initial focus and
                        // the button's D-pad Up land there in this mode.
                        CredentialsFields(
                            username = username,
                            password = password,
                            onUsernameChange = { username = it },
                            onPasswordChange = { password = it },
                            enabled = !isLoading,
                            usernameFocus = textFieldFocusRequester,
                            onGoNext = { buttonFocusRequester.requestFocus() },
                        )
                    }

                    // This gap separates the inputs from the Connect button in both modes.
                    Spacer(Modifier.height(dimens.sectionSpacing))

                    // Both keyboard/D-pad focus and pointer hover count as highlight, so the
                    // button reacts the same on TV, touch-with-mouse and desktop-style input.
                    val buttonInteraction = remember { MutableInteractionSource() }
                    val buttonFocused by buttonInteraction.collectIsFocusedAsState()
                    val buttonHovered by buttonInteraction.collectIsHoveredAsState()
                    val highlighted = buttonFocused || buttonHovered
                    // Grows the button by 5% while highlighted, animated over 300 ms.
                    val btnScale by animateFloatAsState(
                        targetValue = if (highlighted) 1.05f else 1f,
                        animationSpec = tween(300),
                        label = "btnScale"
                    )
                    val btnBg by animateColorAsState(
                        targetValue = if (highlighted) AccentGold else Color(0x33FFFFFF),
                        animationSpec = tween(300),
                        label = "btnBg"
                    )
                    val btnText by animateColorAsState(
                        targetValue = if (highlighted) Color.Black else Color.White,
                        animationSpec = tween(300),
                        label = "btnText"
                    )

                    // Shared confirm used by button click + D-pad-Center/Enter.
                    val isFormValid = if (useCredentials) {
                        // Both fields are only checked for being non-blank; the username is
                        // trimmed later, at submission.
                        username.isNotBlank() && password.isNotBlank()
                    } else {
                        // onValueChange never stores more than 11 digits, so this is true exactly
                        // when the code is complete.
                        activeCode.length == 11
                    }
                    // Checks loading again even though the clickable is already disabled, because
                    // the key handler below also calls confirm.
                    val confirm = {
                        if (isFormValid && uiState !is AuthUiState.Loading) {
                            // Only the username is trimmed; the password is sent exactly as typed,
                            // with any spaces it contains.
                            if (useCredentials) onCredentials(username.trim(), password)
                            else onActivate(activeCode)
                        }
                    }

                    // Neon Button
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimens.buttonHeight)
                            .scale(btnScale)
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                Brush.linearGradient(
                                    listOf(Color(0xFFFFD700), Color(0xFFCCAC00))
                                )
                            )
                            .border(
                                1.dp,
                                if (highlighted) Color.White.copy(alpha = 0.6f) else Color.Transparent,
                                RoundedCornerShape(10.dp)
                            )
                            .focusRequester(buttonFocusRequester)
                            .clickable(
                                interactionSource = buttonInteraction,
                                indication = null,
                                enabled = isFormValid && !isLoading,
                                onClick = confirm,
                            )
                            .onKeyEvent { event ->
                                // D-pad Up returns focus to the input field;
                                // Enter/D-pad-Center submits.
                                val keyCode = event.nativeKeyEvent.keyCode
                                // Returning true marks the key as handled. Up, Center and Enter
                                // are consumed even when they do nothing, for example when the
                                // form is invalid.
                                when {
                                    // Both the down and the up event of D-pad Up are consumed, but
                                    // focus moves only on key-down, so one press moves focus once.
                                    keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                                        if (event.nativeKeyEvent.action ==
                                            android.view.KeyEvent.ACTION_DOWN) {
                                            textFieldFocusRequester.requestFocus()
                                        }
                                        true
                                    }
                                    // Enter and D-pad-Center submit through confirm, the same path
                                    // as a click, so every submission is checked the same way.
                                    keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                                    keyCode == android.view.KeyEvent.KEYCODE_ENTER -> {
                                        // Only the first key-down submits, so a
                                        // held key does not re-submit.
                                        if (event.nativeKeyEvent.action ==
                                            android.view.KeyEvent.ACTION_DOWN &&
                                            event.nativeKeyEvent.repeatCount == 0 &&
                                            isFormValid && uiState !is AuthUiState.Loading
                                        ) confirm()
                                        // Consumed even when the form is invalid or loading, so
                                        // the press is swallowed instead of passing on.
                                        true
                                    }
                                    else -> false
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label is black over the fixed gold gradient, so it stays readable
                        // whether or not the button is highlighted.
                        Text(
                            text = "CONNECT",
                            color = Color.Black,
                            fontSize = dimens.titleFontSize,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = LocalAppFont.current,
                            letterSpacing = 2.sp,
                        )
                    }

                    Spacer(Modifier.height(10.dp))

                    // Login mode toggle
                    val toggleInteraction = remember { MutableInteractionSource() }
                    // Focus on the toggle recolours its text gold and adds a faint background,
                    // since the clickable has no ripple (indication is null).
                    val toggleFocused by toggleInteraction.collectIsFocusedAsState()
                    val toggleColor by animateColorAsState(
                        targetValue = if (toggleFocused) AccentGold else Color.White.copy(alpha = 0.55f),
                        animationSpec = tween(300),
                        label = "toggleColor"
                    )
                    // Flips between the two modes. Field text is kept in AuthScreen, so switching
                    // back restores what was typed. The toggle is disabled during loading, so the
                    // form cannot change under an in-flight request.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(if (toggleFocused) Color.White.copy(alpha = 0.06f) else Color.Transparent)
                            .clickable(
                                interactionSource = toggleInteraction,
                                indication = null,
                                enabled = !isLoading,
                                onClick = { useCredentials = !useCredentials },
                            )
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A 16 dp check box; the gold fill and border match useCredentials.
                        Box(
                            modifier = Modifier
                                .width(16.dp)
                                .height(16.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(if (useCredentials) AccentGold else Color.Transparent)
                                .border(
                                    1.dp,
                                    if (useCredentials) AccentGold else Color.White.copy(alpha = 0.3f),
                                    RoundedCornerShape(4.dp)
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The checkmark and gold fill show when credentials mode is on.
                            if (useCredentials) {
                                // The checkmark is drawn as text, so it takes its size from
                                // fontSize.
                                Text(
                                    text = "\u2713",
                                    color = Color.Black,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                        Spacer(Modifier.width(10.dp))
                        // The toggle label colour follows the focus animation above.
                        Text(
                            text = "Login with Username & Password",
                            color = toggleColor,
                            fontSize = 12.sp,
                            fontFamily = OutfitFont,
                        )
                    }

                    // Error notice
                    if (uiState is AuthUiState.Error) {
                        // uiState is a parameter, so the is-check above smart-casts it and message
                        // can be read directly.
                        Spacer(Modifier.height(dimens.itemSpacing))
                        val message = uiState.message
                        // The message is classified by case-insensitive substring matching; if no
                        // phrase matches, the notice falls back to the generic "Notice" title.
                        val isWrongCode = message.contains("Wrong Code", ignoreCase = true)
                        val isExpired = message.contains("Expired", ignoreCase = true)
                        // "already bound" is treated as the same case as "Already Used".
                        val isUsed = message.contains("Already Used", ignoreCase = true) ||
                            message.contains("already bound", ignoreCase = true)
                        val isNoInternet = message.contains("No Internet", ignoreCase = true) ||
                            message.contains("no address", ignoreCase = true)
                        // The checks run in this order, so a message matching several phrases
                        // takes the first: "Wrong Code Expired" is shown as wrong code.
                        val accent = Color(
                            when {
                                isWrongCode -> 0xFFFF6B6B
                                isExpired -> 0xFFF39C12
                                isUsed -> 0xFFE74C3C
                                isNoInternet -> 0xFFFFD700
                                else -> 0xFFF39C12
                            }
                        )
                        // The same order is used here as for the colour, so title and accent
                        // always describe the same case.
                        val title = when {
                            isWrongCode -> "Wrong Code!"
                            isExpired -> "Code Expired!"
                            isUsed -> "Code Already Used!"
                            isNoInternet -> "No Internet!"
                            else -> "Notice"
                        }
                        // With a newline, the detail is everything after the first one, not
                        // trimmed. Otherwise it is the trimmed text after the first "!". "Wrong
                        // Code! Try again" gives "Try again"; "Server down" has no "!", so the
                        // whole message is kept.
                        val detail = if (message.contains("\n")) message.substringAfter("\n")
                        else message.substringAfter("!", message).trim()
                        // The notice's tint and border use the accent at alpha 0.08 and 0.2, so
                        // every error type has the same layout in its own colour.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(accent.copy(alpha = 0.08f))
                                .border(1.dp, accent.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // This title, picked by the substring checks, is shown instead of the
                            // raw message's first line.
                            Text(
                                text = title,
                                color = accent,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = LocalAppFont.current,
                            )
                            Spacer(Modifier.height(4.dp))
                            // The detail is centre-aligned, so a long server message wraps into
                            // balanced lines.
                            Text(
                                text = detail,
                                color = Color.White.copy(alpha = 0.5f),
                                fontSize = 11.sp,
                                fontFamily = OutfitFont,
                                textAlign = TextAlign.Center,
                                lineHeight = 16.sp,
                            )
                        }
                    }

                    // This spacer puts the same gap before the device ID whether or not an error
                    // notice is shown.
                    Spacer(Modifier.height(12.dp))

                    // Device ID
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White.copy(alpha = 0.05f))
                            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The device ID is always visible, including in an error state, so it can
                        // be read off the screen when needed.
                        Text(
                            text = "DEVICE ID",
                            color = Color.White.copy(alpha = 0.35f),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = OutfitFont,
                            letterSpacing = 3.sp,
                        )
                        Spacer(Modifier.height(3.dp))
                        // A blank ID is shown as "Generating..."; the text updates by itself when
                        // the flow emits a real value.
                        Text(
                            text = if (deviceId.isBlank()) "Generating..." else deviceId,
                            color = AccentGold.copy(alpha = 0.8f),
                            fontSize = dimens.bodyFontSize,
                            fontWeight = FontWeight.Bold,
                            fontFamily = LocalAppFont.current,
                            letterSpacing = 1.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the username and password inputs without a wrapping layout, so they stack in the caller's
 * Column. Text is owned by the caller and reported through the change callbacks. D-pad Down goes
 * from username to password, then through onGoNext to the next control.
 */
@Composable
private fun CredentialsFields(
    username: String,
    password: String,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    enabled: Boolean,
    usernameFocus: FocusRequester,
    onGoNext: () -> Unit,
) {
    val dimens = LocalAdaptiveDimens.current
    // Local to this composable, because only the username field hands focus to the password field.
    val passwordFocus = remember { FocusRequester() }
    // Saveable inside the credentials branch, so it survives configuration changes but resets to
    // hidden when the user switches to code mode and back.
    var showPassword by rememberSaveable { mutableStateOf(false) }
    // One colour set shared by both fields, the same as the code field's, so both modes look the
    // same.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White.copy(alpha = 0.7f),
        focusedContainerColor = Color.White.copy(alpha = 0.05f),
        unfocusedContainerColor = Color.White.copy(alpha = 0.02f),
        cursorColor = AccentGold,
        focusedBorderColor = AccentGold.copy(alpha = 0.7f),
        unfocusedBorderColor = Color.White.copy(alpha = 0.08f),
    )
    // Emits a plain Text with default styling above each field.
    val fieldLabel: @Composable (String) -> Unit = { text -> Text(text) }

    fieldLabel("USERNAME")
    // The text is passed to onUsernameChange unfiltered; the caller stores it as typed.
    OutlinedTextField(
        value = username,
        onValueChange = onUsernameChange,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimens.inputHeight)
            .focusRequester(usernameFocus)
            .onKeyEvent { event ->
                if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN &&
                    event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
                ) {
                    // Key-down of D-pad Down moves focus to the password field and is consumed;
                    // other keys are left for the field.
                    passwordFocus.requestFocus(); true
                } else false
            },
        textStyle = TextStyle(
            color = Color.White,
            fontSize = dimens.titleFontSize,
            fontFamily = LocalAppFont.current,
        ),
        placeholder = { Text("Username") },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        colors = fieldColors,
    )
    // Keeps the caller's item spacing between the username and password blocks.
    Spacer(Modifier.height(dimens.itemSpacing))
    fieldLabel("PASSWORD")
    // The password is masked unless showPassword is true; the masking changes only how it looks,
    // not the value passed to onPasswordChange.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChange,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimens.inputHeight)
            .focusRequester(passwordFocus)
            .onKeyEvent { event ->
                if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN &&
                    event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
                ) {
                    // On a TV remote, D-pad Down leaves the last field this way; without it, focus
                    // would move wherever the system's focus search leads.
                    onGoNext(); true  // hand off to the Connect button
                } else false
            },
        textStyle = TextStyle(
            color = Color.White,
            fontSize = dimens.titleFontSize,
            fontFamily = LocalAppFont.current,
        ),
        placeholder = { Text("Password") },
        trailingIcon = {
            // Show/hide toggle for the password
            val eyeInteraction = remember { MutableInteractionSource() }
            val eyeFocused by eyeInteraction.collectIsFocusedAsState()
            val eyeColor by animateColorAsState(
                targetValue = if (eyeFocused || showPassword) AccentGold else Color.White.copy(alpha = 0.5f),
                animationSpec = tween(200),
                label = "eyeColor"
            )
            Box(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (eyeFocused) Color.White.copy(alpha = 0.1f) else Color.Transparent)
                    .border(
                        1.dp,
                        if (eyeFocused) AccentGold.copy(alpha = 0.6f) else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    )
                    .clickable(
                        interactionSource = eyeInteraction,
                        indication = null,
                        onClick = { showPassword = !showPassword },
                    )
                    .onKeyEvent { event ->
                        val keyCode = event.nativeKeyEvent.keyCode
                        // Enter or D-pad-Center on the focused toggle flips visibility on
                        // key-down, so the remote can reveal the password without a pointer.
                        if ((keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                                keyCode == android.view.KeyEvent.KEYCODE_ENTER) &&
                            event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
                        ) {
                            // Consumes the key so the text field does not also act on it.
                            showPassword = !showPassword; true
                        } else false
                    }
                    .padding(horizontal = 10.dp, vertical = 6.dp),
            ) {
                // Shows the action the tap will take: "HIDE" while the password is visible, "SHOW"
                // while it is masked.
                Text(
                    text = if (showPassword) "HIDE" else "SHOW",
                    color = eyeColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = OutfitFont,
                    letterSpacing = 1.sp,
                )
            }
        },
        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done,
        ),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        colors = fieldColors,
    )
}
