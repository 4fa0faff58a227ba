/*
 * Stand-in of the TV (a device that can't be had here). It runs the app's real MainActivity under
 * Robolectric, with the local panel server and the Remote Config stand-in, and takes remote presses
 * from a script (system property tv.script), one command a line:
 *   key DPAD_UP|DPAD_DOWN|DPAD_LEFT|DPAD_RIGHT|DPAD_CENTER|BACK   a press on the remote
 *   text <words>                                                 typed into the focused field
 *   wait <ms>                                                    advances the app's clock
 *   screen                                                       prints the texts on screen, saves a PNG
 * Each intent the app starts (external player, installer, browser) is printed. Lines starting with # are skipped.
 * Not a test: it runs only when asked for by name (see the README).
 */
package com.lanrilia.player.tv

import android.app.Application
import android.graphics.Bitmap
import android.view.KeyEvent
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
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
                    "key" -> scenario.onActivity {
                        val code = KeyEvent.keyCodeFromString("KEYCODE_$rest")
                        it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                        it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
                    }
                    "text" -> compose.onNode(isFocused()).performTextInput(rest)
                    "wait" -> advance(rest.toLong())
                    "screen" -> screen(File(out, "screen-${++shots}.png"))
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

    private fun screen(png: File) {
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
        val nodes = roots.fetchSemanticsNodes()
        println("---- screen ----")
        nodes.forEach { printTexts(it, "") }
        println("----------------")
        roots[nodes.lastIndex].captureToImage().asAndroidBitmap()
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        println("saved ${png.canonicalPath}")
    }

    private fun printTexts(node: SemanticsNode, indent: String) {
        val focused = if (node.config.getOrNull(SemanticsProperties.Focused) == true) "* " else ""
        val texts = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        val next = if (texts.isNotEmpty() || focused.isNotEmpty()) {
            println("$indent$focused${texts.joinToString(" | ")}")
            "$indent  "
        } else indent
        node.children.forEach { printTexts(it, next) }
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
