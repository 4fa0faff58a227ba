/*
 * Calls finishAffinity on the activity; a null activity makes this a no-op.
 */
package com.lanrilia.player.ui

import android.app.Activity

internal class ExitAppAgain(private val activity: Activity?) : () -> Unit {
    override fun invoke() {
        activity?.finishAffinity()
    }
}
