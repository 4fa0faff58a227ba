/*
 * Applies a chosen language code when invoked. It records the code in the dialog state and the
 * view model, sets the default locale, and pushes that locale into the context's resource
 * configuration before closing the language dialog.
 */
package com.lanrilia.player.feature.settings.impl

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import java.util.Locale

internal class LanguageSelectAction(
    private val code: String,
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val selectedLang: MutableState<String>,
    private val showLanguageDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedLang.value = code
        viewModel.setLanguage(code)
        // The whole code is used as the language, so "fr" gives French with no country.
        val locale = Locale(code)
        Locale.setDefault(locale)
        val config: Configuration = context.resources.configuration
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        showLanguageDialog.value = false
    }
}
