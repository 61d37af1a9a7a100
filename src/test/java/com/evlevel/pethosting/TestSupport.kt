package com.evlevel.pethosting

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.PetHostingServer
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, while background threads (network) go on. */
fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Texts of the views on screen, dialogs' windows not included. */
fun Activity.viewTexts(): List<String> = mutableListOf<String>().also { collect(window.decorView, it) }

private fun collect(view: View, into: MutableList<String>) {
    if (view is TextView && view.isShown) into += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
}

/** The stand-in backend with a settings file of the test's own, which the test may rewrite. */
class TestBackend(seed: Boolean = true) {
    val settings: File = File.createTempFile("settings", ".properties").apply {
        writeText(File("stubs/backend/settings.properties").readText())
        deleteOnExit()
    }
    val server: PetHostingServer = PetHostingServer.start(settings, if (seed) File("stubs/backend/seed.json") else null)

    fun setting(key: String, value: String) {
        settings.writeText(settings.readLines().filterNot { it.startsWith("$key=") }.joinToString("\n", postfix = "\n$key=$value\n"))
    }
}
