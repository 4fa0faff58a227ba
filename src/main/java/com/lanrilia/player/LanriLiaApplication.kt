/*
 * Declares the Hilt application root that supplies MainActivity's injected dependencies.
 */
package com.lanrilia.player

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class LanriLiaApplication : Hilt_LanriLiaApplication()
