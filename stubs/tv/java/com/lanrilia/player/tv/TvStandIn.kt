/*
 * Stand-in of the TV (a device that can't be had here). It runs the app's real MainActivity under
 * Robolectric, with the local panel server and the Remote Config stand-in, and takes remote presses
 * from a script (system property tv.script), one command a line:
 *   key DPAD_UP|DPAD_DOWN|DPAD_LEFT|DPAD_RIGHT|DPAD_CENTER|BACK   a press on the remote, to the window on top
 *   hold <KEY>                                                   the key held past the long-press time, then let go
 *   text <words>                                                 typed into the focused text field, else the dialog's
 *   click <text>                                                 a click on the first node showing the text
 *   wait <ms>                                                    advances the app's clocks (compose and main looper)
 *   screen                                                       prints the texts on screen, saves a PNG
 *   network on|off                                               the TV's network (on at the start)
 *   restart                                                      the app closed and started again, its data kept
 * Each intent the app starts (external player, installer, browser) is printed. Lines starting with # are skipped.
 * Not a test: it runs only when asked for by name (see the README).
 */
package com.lanrilia.player.tv

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.util.SparseArray
import android.view.Gravity
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The tests' TV size: at 960x540dp the text field of a dialog leaves a layout node pending after every pass
// here, so Compose never reports idle.
@Config(qualifiers = "w1280dp-h720dp-land-television")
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
        var scenario = ActivityScenario.launch(MainActivity::class.java)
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
                        press(rest, KeyEvent.ACTION_DOWN)
                        press(rest, KeyEvent.ACTION_UP)
                    }
                    "hold" -> {
                        press(rest, KeyEvent.ACTION_DOWN)
                        advance(ViewConfiguration.getLongPressTimeout() + 200L)
                        press(rest, KeyEvent.ACTION_UP)
                    }
                    "text" -> {
                        val field = hasSetTextAction()
                        val focused = compose.onAllNodes(isFocused() and field)
                        val target = if (focused.fetchSemanticsNodes().isNotEmpty()) focused
                            else compose.onAllNodes(field and hasAnyAncestor(isDialog()))
                        target.onFirst().performTextInput(rest)
                    }
                    "click" -> compose.onAllNodesWithText(rest).onFirst().performClick()
                    "wait" -> advance(rest.toLong())
                    "screen" -> screen(File(out, "screen-${++shots}.png"), scenario)
                    "network" -> network(rest == "on")
                    "restart" -> {
                        scenario.close()
                        scenario = ActivityScenario.launch(MainActivity::class.java)
                    }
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
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        }
        compose.waitForIdle()
    }

    /**
     * A key event of the remote: it comes from the D-pad, as the focus and text field handlers check, and goes
     * through the input pipeline of the window on top (a dialog over the activity), which leaves touch mode
     * and gives focus.
     */
    private fun press(key: String, action: Int) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$key")
        if (InputDevice.getDevice(REMOTE_ID) == null) remote()
        // the window on top has the window focus, as the TV's window manager gives it
        val roots = windows()
        for (root in roots) if (view(root).hasWindowFocus() != (root === roots.last())) {
            ReflectionHelpers.callInstanceMethod<Any>(root, "windowFocusChanged",
                ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, root === roots.last()))
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = roots.last()
        val now = SystemClock.uptimeMillis()
        val event = KeyEvent(now, now, action, code, 0, 0, REMOTE_ID, 0, 0, InputDevice.SOURCE_DPAD)
        ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchInputEvent",
            ReflectionHelpers.ClassParameter.from(InputEvent::class.java, event))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The shown windows' roots (ViewRootImpl), the activity's first and the one on top last. */
    private fun windows(): List<Any> {
        val manager = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return ReflectionHelpers.getField<List<Any>>(manager, "mRoots").filter { view(it).isShown }
    }

    private fun view(root: Any) = ReflectionHelpers.callInstanceMethod<View>(root, "getView")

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
            val bitmap = Bitmap.createBitmap(it.window.decorView.width, it.window.decorView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            for (view in windows().map(::view)) {
                // each window where the TV places it: a dialog's by its gravity
                val at = Rect()
                Gravity.apply((view.layoutParams as WindowManager.LayoutParams).gravity, view.width, view.height,
                    Rect(0, 0, bitmap.width, bitmap.height), at)
                canvas.save()
                canvas.translate(at.left.toFloat(), at.top.toFloat())
                view.draw(canvas)
                canvas.restore()
            }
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
