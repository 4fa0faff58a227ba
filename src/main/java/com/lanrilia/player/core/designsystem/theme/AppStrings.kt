/*
 * Supplies UI text for dialogs, PIN prompts, resume prompts and player errors in six languages,
 * chosen by the language code stored in an immutable data class. Each property getter passes a
 * fixed key to translate on every read, and translate looks it up in one shared nested map in the
 * companion, keyed first by language code and then by string key. LocalAppStrings makes an
 * instance available through Compose composition, so composables read text from whichever instance
 * an enclosing provider supplies.
 */
package com.lanrilia.player.core.designsystem.theme

import androidx.compose.runtime.compositionLocalOf

/**
 * Lightweight translation system — no external library, no setup.
 * Usage: strings.retry, strings.cancel, etc.
 */
data class AppStrings(val lang: String = "en") {

    /**
     * Falls back in two steps and never returns null: the map for lang, then English, then the key
     * itself. For example, AppStrings("it").cancel finds no "it" map and yields "Cancel", and a
     * key missing from every map comes back unchanged, as "foo". Codes match exactly and are
     * case-sensitive, so "EN" or "en-US" also fall back to English.
     */
    private fun translate(key: String): String =
        translations[lang]?.get(key) ?: translations["en"]?.get(key) ?: key

    // ── Common ────────────────────────────────────────────────────────────────
    val retry: String get() = translate("retry")
    /**
     * These are computed getters with no backing field, so every read repeats the map lookups.
     * Only lang takes part in the data class's equals, hashCode and copy, so two instances with
     * the same code compare equal.
     */
    val cancel: String get() = translate("cancel")
    val exit: String get() = translate("exit")
    /**
     * Key literals must match the map keys exactly. A misspelled key does not fail; it shows the
     * raw key text on screen.
     */
    val exitApp: String get() = translate("exit_app")
    val exitAppMessage: String get() = translate("exit_app_message")
    val stay: String get() = translate("stay")
    val yesExit: String get() = translate("yes_exit")
    val noInternet: String get() = translate("no_internet")
    val noInternetMessage: String get() = translate("no_internet_message")

    // ── PIN ───────────────────────────────────────────────────────────────────
    val parentalControl: String get() = translate("parental_control")
    val enterPin: String get() = translate("enter_pin")
    val wrongPin: String get() = translate("wrong_pin")

    // ── Resume ────────────────────────────────────────────────────────────────
    val resumePlayback: String get() = translate("resume_playback")
    /**
     * translate takes no arguments and the text has no placeholder, so any position shown with
     * this label must be joined to it by the caller.
     */
    val leftOffAt: String get() = translate("left_off_at")
    val startOver: String get() = translate("start_over")
    val resume: String get() = translate("resume")

    // ── Player ────────────────────────────────────────────────────────────────
    val playbackError: String get() = translate("playback_error")
    val loadingFailed: String get() = translate("loading_failed")


    /**
     * The table lives in the companion, so it is built once and shared by every AppStrings
     * instance rather than copied per language choice.
     */
    companion object {
        // Each of the six language maps here holds the same 18 keys. Fallback to English therefore
        // only happens for an unlisted language code, or for a key added to some maps but not
        // others. To add a language, add one entry whose inner map covers every key; any key it
        // leaves out shows in English instead.
        val translations: Map<String, Map<String, String>> = mapOf(
            "en" to mapOf(
                "retry" to "Retry",
                "cancel" to "Cancel",
                "exit" to "Exit",
                "exit_app" to "Exit App?",
                "exit_app_message" to "Are you sure you want to exit?",
                "stay" to "Stay",
                "yes_exit" to "Yes, Exit",
                "no_internet" to "No Internet",
                "no_internet_message" to "Please check your connection and try again",
                "parental_control" to "Parental Control",
                "enter_pin" to "Enter PIN to continue.",
                "wrong_pin" to "Wrong PIN. Try again.",
                "resume_playback" to "Resume Playback?",
                "left_off_at" to "You left off at",
                "start_over" to "Start Over",
                "resume" to "Resume",
                "playback_error" to "Playback error",
                "loading_failed" to "Loading failed"
            ),
            "ar" to mapOf(
                "retry" to "إعادة المحاولة",
                "cancel" to "إلغاء",
                "exit" to "خروج",
                "exit_app" to "الخروج من التطبيق؟",
                "exit_app_message" to "هل أنت متأكد أنك تريد الخروج؟",
                "stay" to "البقاء",
                "yes_exit" to "نعم، اخرج",
                "no_internet" to "لا يوجد إنترنت",
                "no_internet_message" to "يرجى التحقق من اتصالك والمحاولة مرة أخرى",
                "parental_control" to "الرقابة الأبوية",
                "enter_pin" to "أدخل الرمز للمتابعة.",
                "wrong_pin" to "رمز خاطئ. حاول مرة أخرى.",
                "resume_playback" to "استئناف التشغيل؟",
                "left_off_at" to "توقفت عند",
                "start_over" to "من البداية",
                "resume" to "استئناف",
                "playback_error" to "خطأ في التشغيل",
                "loading_failed" to "فشل التحميل"
            ),
            "ur" to mapOf(
                "retry" to "دوبارہ کوشش کریں",
                "cancel" to "منسوخ",
                "exit" to "باہر نکلیں",
                "exit_app" to "ایپ بند کریں؟",
                "exit_app_message" to "کیا آپ واقعی باہر نکلنا چاہتے ہیں؟",
                "stay" to "رکیں",
                "yes_exit" to "ہاں، باہر نکلیں",
                "no_internet" to "انٹرنیٹ نہیں ہے",
                "no_internet_message" to "اپنا کنکشن چیک کریں اور دوبارہ کوشش کریں",
                "parental_control" to "والدین کنٹرول",
                "enter_pin" to "جاری رکھنے کے لیے PIN درج کریں۔",
                "wrong_pin" to "غلط PIN۔ دوبارہ کوشش کریں۔",
                "resume_playback" to "پلے بیک جاری رکھیں؟",
                "left_off_at" to "آپ یہاں رکے تھے",
                "start_over" to "شروع سے",
                "resume" to "جاری رکھیں",
                "playback_error" to "پلے بیک میں خرابی",
                "loading_failed" to "لوڈنگ ناکام"
            ),
            "fr" to mapOf(
                "retry" to "Réessayer",
                "cancel" to "Annuler",
                "exit" to "Quitter",
                "exit_app" to "Quitter l'app ?",
                "exit_app_message" to "Êtes-vous sûr de vouloir quitter ?",
                "stay" to "Rester",
                "yes_exit" to "Oui, quitter",
                "no_internet" to "Pas d'Internet",
                "no_internet_message" to "Vérifiez votre connexion et réessayez",
                "parental_control" to "Contrôle Parental",
                "enter_pin" to "Entrez le PIN pour continuer.",
                "wrong_pin" to "PIN incorrect. Réessayez.",
                "resume_playback" to "Reprendre la lecture ?",
                "left_off_at" to "Vous vous êtes arrêté à",
                "start_over" to "Recommencer",
                "resume" to "Reprendre",
                "playback_error" to "Erreur de lecture",
                "loading_failed" to "Échec du chargement"
            ),
            "de" to mapOf(
                "retry" to "Wiederholen",
                "cancel" to "Abbrechen",
                "exit" to "Beenden",
                "exit_app" to "App beenden?",
                "exit_app_message" to "Möchten Sie die App wirklich beenden?",
                "stay" to "Bleiben",
                "yes_exit" to "Ja, beenden",
                "no_internet" to "Kein Internet",
                "no_internet_message" to "Überprüfen Sie Ihre Verbindung und versuchen Sie es erneut",
                "parental_control" to "Kindersicherung",
                "enter_pin" to "PIN eingeben zum Fortfahren.",
                "wrong_pin" to "Falsche PIN. Erneut versuchen.",
                "resume_playback" to "Wiedergabe fortsetzen?",
                "left_off_at" to "Sie haben aufgehört bei",
                "start_over" to "Von vorne",
                "resume" to "Fortsetzen",
                "playback_error" to "Wiedergabefehler",
                "loading_failed" to "Laden fehlgeschlagen"
            ),
            "es" to mapOf(
                "retry" to "Reintentar",
                "cancel" to "Cancelar",
                "exit" to "Salir",
                "exit_app" to "¿Salir de la app?",
                "exit_app_message" to "¿Estás seguro de que quieres salir?",
                "stay" to "Quedarse",
                "yes_exit" to "Sí, salir",
                "no_internet" to "Sin Internet",
                "no_internet_message" to "Revisa tu conexión e intenta de nuevo",
                "parental_control" to "Control Parental",
                "enter_pin" to "Ingresa el PIN para continuar.",
                "wrong_pin" to "PIN incorrecto. Inténtalo de nuevo.",
                "resume_playback" to "¿Reanudar reproducción?",
                "left_off_at" to "Te quedaste en",
                "start_over" to "Desde el inicio",
                "resume" to "Reanudar",
                "playback_error" to "Error de reproducción",
                "loading_failed" to "Error al cargar"
            )
        )
    }
}

/**
 * When no provider supplies a value, readers get English. compositionLocalOf tracks reads, so only
 * composables that read the current value recompose when the provided instance changes. It
 * compares with structural equality by default, so providing a new AppStrings with the same lang
 * does not count as a change.
 */
val LocalAppStrings = compositionLocalOf { AppStrings() }
