/*
 * Finishes the activity and its affinity group, or does nothing when null.
 */
package com.lanrilia.player.ui

import android.app.Activity

internal class ExitApp(private val activity: Activity?) : () -> Unit {
    override fun invoke() {
        activity?.finishAffinity()
    }
}
