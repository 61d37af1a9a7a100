/*
 * Walks the app's real launch path against a seeded PetHostingServer and prints the text of each
 * screen. It starts from the launcher intent's splash activity. It waits for each activity to
 * either start the next one or finish, destroys it, and builds the next from the started intent,
 * until MainActivity is reached. After every step, show dumps the text of every window and, in
 * native graphics mode only, writes a PNG of each.
 */
package com.evlevel.pethosting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.PetHostingServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The README's start command (not one of the tests): starts the stand-in backend with its seed
 * data, launches the app's launcher activity and follows it to the main screen, printing the texts
 * each screen shows and, where Robolectric runs with native graphics, saving a screenshot to
 * target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = PetHostingServer.start(seed = File("stubs/backend/seed.json"))
        try {
            val app = ApplicationProvider.getApplicationContext<application>()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // setup runs create, start and resume, so the splash activity's own timing starts at
            // once.
            var controller: ActivityController<out Activity> = Robolectric.buildActivity(activity_splash::class.java, launch).setup()
            show("1-splash")
            var step = 2
            while (controller.get() !is MainActivity) {
                val activity = controller.get()
                // Fails after 20 seconds if the current activity neither starts another nor
                // finishes.
                waitFor(20_000) { shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing }
                // An activity that finished without starting another ends the walk early.
                val next: Intent = shadowOf(activity).nextStartedActivity ?: break
                @Suppress("UNCHECKED_CAST")
                val nextClass = Class.forName(next.component!!.className) as Class<Activity>
                // The previous activity is torn down before the next is built, so only the new
                // one's window is collected.
                controller.pause().stop().destroy()
                controller = Robolectric.buildActivity(nextClass, next).setup()
                Thread.sleep(1500)
                // The condition is already true, so this only runs the main looper once for 20 ms
                // after the pause, letting the new screen draw.
                waitFor { true }
                show("${step++}-" + nextClass.simpleName)
            }
        } finally {
            backend.close()
        }
    }

    private fun show(name: String) {
        // Every root view the window manager holds, so dialog windows are printed along with the
        // activity.
        val roots = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }
        println("==== screen $name ====")
        roots.forEach { root -> lines(root).forEach { println("  $it") } }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val dir = File("target/screenshots").apply { mkdirs() }
            roots.forEachIndexed { i, root ->
                if (root.width == 0 || root.height == 0) return@forEachIndexed
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val file = File(dir, "$name-$i.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  (screenshot ${file.path})")
            }
        }
    }

    /**
     * Hidden views contribute nothing. Compose roots are read through their semantics tree,
     * because their text is not held in TextViews. Plain TextViews give their text unless it is
     * blank. ViewGroups recurse into their children in order.
     */
    private fun lines(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { lines(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Takes a node's own text before its children's, in a depth-first walk of the unmerged tree.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }
}
