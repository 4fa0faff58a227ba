/*
 * Keeps the typed PIN and a wrong-PIN flag in dialog-local state. OK runs the caller's suspending
 * checkPin in a coroutine, then either calls onUnlocked or marks the entry wrong and empties it.
 * Both an outside dismissal and Cancel go to onDismiss. The dialog stays up until the caller stops
 * composing it, even after onUnlocked.
 */
package com.lanrilia.player.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import kotlinx.coroutines.launch

/** Asks for the parental PIN; a wrong one is refused and cleared. */
@Composable
fun PinDialog(
    categoryName: String,
    checkPin: suspend (String) -> Boolean,
    onUnlocked: () -> Unit,
    onDismiss: () -> Unit,
) {
    var pin by remember { mutableStateOf("") }
    var isWrong by remember { mutableStateOf(false) }
    // The scope belongs to this composition, so a checkPin still running is cancelled if the
    // dialog leaves the screen.
    val scope = rememberCoroutineScope()
    val pinFocus = remember { FocusRequester() }
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color(0xFF14110A),
        title = { Text("Enter PIN", color = AccentGold, fontFamily = OutfitFont) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(categoryName, color = Color.White, fontFamily = OutfitFont)
                // Each edit clears isWrong, so the error shows only until the next keystroke; the
                // NumberPassword keyboard only suggests digits and the text is not filtered.
                OutlinedTextField(
                    value = pin,
                    onValueChange = {
                        pin = it
                        isWrong = false
                    },
                    modifier = Modifier.focusRequester(pinFocus),
                    singleLine = true,
                    isError = isWrong,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
                // The message sits below the field, and the field's isError styling is also set,
                // for as long as isWrong stays true.
                if (isWrong) Text("Wrong PIN", color = AccentRed, fontFamily = OutfitFont)
            }
        },
        confirmButton = {
            TextButton(onClick = {
                scope.launch {
                    // checkPin gets the text exactly as typed, including an empty string when
                    // nothing was entered.
                    if (checkPin(pin)) {
                        onUnlocked()
                    } else {
                        // The clear below bypasses onValueChange, so isWrong stays true and the
                        // message remains visible over the empty field.
                        isWrong = true
                        pin = ""
                    }
                }
            }) { Text("OK", color = AccentGold, fontFamily = OutfitFont) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel", color = Color.White, fontFamily = OutfitFont) }
        },
    )
    // Runs once, after the first composition; any exception from requestFocus, such as the
    // requester not yet being attached to the field, is swallowed, and the dialog then just opens
    // without focus.
    LaunchedEffect(Unit) {
        try {
            pinFocus.requestFocus()
        } catch (_: Exception) {
        }
    }
}
