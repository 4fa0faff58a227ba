package com.lanrilia.player

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashThenAuth() {
        compose.mainClock.advanceTimeBy(2500)
        compose.waitForIdle()
        compose.onNodeWithText("CONNECT").assertExists()
    }
}
