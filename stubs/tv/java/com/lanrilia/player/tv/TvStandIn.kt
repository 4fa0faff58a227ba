/*
 * Stand-in of the TV (a device that can't be had here). It runs the app's real MainActivity under
 * Robolectric, with the local panel server and the Remote Config stand-in, and takes remote presses
 * from a script (system property tv.script), one command a line:
 *   key DPAD_UP|DPAD_DOWN|DPAD_LEFT|DPAD_RIGHT|DPAD_CENTER|BACK   a press on the remote
 *   text <words>                                                 typed into the focused field
 *   click <text>                                                 a click on the first node showing the text
 *   wait <ms>                                                    advances the app's clock
 *   screen                                                       prints the texts on screen, saves a PNG
 *   network on|off                                               the TV's network (on at the start)
 * Each intent the app starts (external player, installer, browser) is printed. Lines starting with # are skipped.
 * Not a test: it runs only when asked for by name (see the README).
 */
package com.lanrilia.player.tv

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.util.SparseArray
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.lanrilia.player.MainActivity
import stubs.panel.PanelServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvStandIn {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val script = File(System.getProperty("tv.script") ?: error("-Dtv.script=<file> names the script"))
            .let { if (it.exists()) it else File("..", it.path) }
        val out = File("../stubs/tv/out").apply { mkdirs() }
        val server = PanelServer.start(System.getProperty("tv.port")?.toInt() ?: 8080)
        println("panel server: ${server.baseUrl()}")
        network(true)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        var shots = 0
        try {
            for (raw in script.readLines()) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                println("> $line")
                val word = line.substringBefore(' ')
                val rest = line.substringAfter(' ', "")
                when (word) {
                    "key" -> {
                        val code = KeyEvent.keyCodeFromString("KEYCODE_$rest")
                        if (InputDevice.getDevice(REMOTE_ID) == null) remote()
                        // a remote's press comes from the D-pad, as the focus and text field handlers check
                        // and goes through the window's input pipeline, which leaves touch mode and gives focus
                        scenario.onActivity {
                            val root = ReflectionHelpers.callInstanceMethod<Any>(it.window.decorView, "getViewRootImpl")
                            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                                val now = SystemClock.uptimeMillis()
                                val event = KeyEvent(now, now, action, code, 0, 0, REMOTE_ID, 0, 0, InputDevice.SOURCE_DPAD)
                                ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchInputEvent",
                                    ReflectionHelpers.ClassParameter.from(InputEvent::class.java, event))
                                shadowOf(android.os.Looper.getMainLooper()).idle()
                            }
                        }
                    }
                    "text" -> compose.onNode(isFocused()).performTextInput(rest)
                    "click" -> compose.onAllNodesWithText(rest).onFirst().performClick()
                    "wait" -> advance(rest.toLong())
                    "screen" -> screen(File(out, "screen-${++shots}.png"), scenario)
                    "network" -> network(rest == "on")
                    else -> println("unknown command: $line")
                }
                advance(100)
                printIntents()
            }
        } finally {
            scenario.close()
            server.stop()
        }
    }

    /** Moves the app's clock on while its background work (network, database) runs in real time. */
    private fun advance(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, 100)
            compose.mainClock.advanceTimeBy(step)
            Thread.sleep(step / 4)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            left -= step
        }
        compose.waitForIdle()
    }

    /** The remote control, as an input device with a D-pad that the key events come from. */
    private fun remote() {
        val device = ShadowInputDevice.makeInputDeviceNamed("remote")
        ReflectionHelpers.setField(device, "mId", REMOTE_ID)
        ReflectionHelpers.setField(device, "mSources", InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD)
        val inputManager = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.hardware.input.InputManagerGlobal"), "getInstance")
        InputDevice.getDeviceIds() // fills the device list
        ReflectionHelpers.getField<SparseArray<InputDevice>>(inputManager, "mInputDevices").put(REMOTE_ID, device)
    }

    /** The network the connectivity service reports: one with internet, or none. */
    private fun network(on: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach {
            if (on) it.onAvailable(cm.activeNetwork!!) else it.onLost(cm.activeNetwork!!)
        }
    }

    private fun screen(png: File, scenario: ActivityScenario<MainActivity>) {
        val nodes = compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        println("---- screen ----")
        nodes.forEach { printTexts(it) }
        println("----------------")
        scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        }
        println("saved ${png.canonicalPath}")
    }

    private fun printTexts(node: SemanticsNode) {
        val focused = if (node.config.getOrNull(SemanticsProperties.Focused) == true) "* " else ""
        val texts = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        if (texts.isNotEmpty() || focused.isNotEmpty()) println("$focused${texts.joinToString(" | ")}")
    }

    private companion object {
        const val REMOTE_ID = 7
    }

    private fun printIntents() {
        val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
        while (true) {
            val intent = app.nextStartedActivity ?: break
            println("intent: action=${intent.action} data=${intent.data} type=${intent.type} " +
                "component=${intent.component?.flattenToShortString()} extras=${intent.extras?.keySet()}")
        }
    }
}
