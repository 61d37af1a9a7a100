package com.evlevel.pethosting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.PetHostingServer
import java.net.URL
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import java.io.File
import java.util.Collections
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, its clock going on with real time (so that frames are drawn), until the
 * condition holds, while background threads (network) go on.
 */
fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/**
 * Runs the block and returns what other threads threw, uncaught, meanwhile: on a device, each of
 * those ends the app.
 */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
    val before = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(before) }
    return crashes.toList()
}

/** Waits, the main looper's clock going on with real time, until the condition holds. */
fun ComposeTestRule.until(condition: () -> Boolean) = waitUntil(15_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    condition()
}

/** Waits until a node with this text is on screen (in any window). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    until { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.click(text: String) {
    waitForText(text)
    onNodeWithText(text).performClick()
}

/** Waits for the notices that close themselves after a delay, so that none closes after the test. */
fun FragmentActivity.waitForNoticesToClose() =
    waitFor { supportFragmentManager.fragments.none { it is df_notification } }

/** Texts of the views on screen, dialogs' windows not included. */
fun Activity.viewTexts(): List<String> = mutableListOf<String>().also { collect(window.decorView, it) }

private fun collect(view: View, into: MutableList<String>) {
    if (view is TextView && view.isShown) into += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
}

/**
 * Builds the test's activities and, after it, closes their dialogs and destroys them: a window left
 * open would keep the next test's Compose from ever idling.
 */
class Screens : ExternalResource() {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()

    /** Recreates the activity, as a rotation does, and returns the new one. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T = controllers.first { it.get() === activity }.recreate().get() as T

    override fun after() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The stand-in backend with a settings file of the test's own, which the test may rewrite. */
class TestBackend(seed: Boolean = true) {
    val settings: File = File.createTempFile("settings", ".properties").apply {
        writeText(File("stubs/backend/settings.properties").readText())
        deleteOnExit()
    }
    val server: PetHostingServer = PetHostingServer.start(settings, if (seed) File("stubs/backend/seed.json") else null)

    /** A call to the stand-in as the app would make it, for a test's own data. */
    fun call(path: String, body: String? = null): String {
        val connection = URL("https://server.example:8443/API/PetHosting/$path").openConnection() as HttpsURLConnection
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    fun setting(key: String, value: String) {
        settings.writeText(settings.readLines().filterNot { it.startsWith("$key=") }.joinToString("\n", postfix = "\n$key=$value\n"))
    }
}
