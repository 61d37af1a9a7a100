/*
 * Checks the app's start and the splash screen under Robolectric against a TestBackend shared by
 * the whole class and opened and closed by the companion's hooks. The application fetches config
 * values and starts the ad SDK only once isTermsAgreed is stored; the splash then either prompts
 * for a newer version, shows the splash ad, or goes straight on to MainActivity. The tests stop
 * the backend, change its settings or write to TinyDB, and both tests that change the backend put
 * it back in a finally block so later tests still find it serving.
 */
package com.evlevel.pethosting

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.util.AppHelper
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import util.TinyDB

/** The app start and the splash. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The application class is named application and is the one Robolectric builds, so calling
     * onCreate again reruns the start against the current TinyDB values.
     */
    private val app = ApplicationProvider.getApplicationContext<application>()
    private val tinyDB = TinyDB(app)

    /**
     * One backend for the whole class, created before the first test and closed after the last.
     */
    companion object {
        lateinit var backend: TestBackend

        @BeforeClass @JvmStatic
        fun up() { backend = TestBackend() }

        @AfterClass @JvmStatic
        fun down() = backend.server.close()
    }

    @get:Rule
    val screens = Screens()

    /**
     * Screens starts the activity; the rule's behaviour between tests is defined in that class.
     */
    private fun splash() = screens.start(activity_splash::class.java)

    /**
     * Robolectric's nextStartedActivity takes the intent off the queue, so the waits elsewhere use
     * peekNextStartedActivity to leave it for this read.
     */
    private fun nextStarted(activity: activity_splash) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun theConfigValuesAreFetchedOnlyOnceTheTermsAreAgreed() {
        // Cleared first so a value left by an earlier test cannot pass the check.
        AppHelper.ownerLocation = ""
        // Without the terms agreed, onCreate must not fetch; the 300 ms sleep gives any fetch time
        // to land before the check.
        app.onCreate()
        Thread.sleep(300)
        assertEquals("", AppHelper.ownerLocation)
        tinyDB.putString("isTermsAgreed", "true")
        app.onCreate()
        // The four values arrive separately from the backend, so the wait covers all of them
        // before comparing.
        waitFor { AppHelper.ownerLocation != "" && AppHelper.hostLocation != "" && AppHelper.sessionToken != "" && AppHelper.accountId != "" }
        assertEquals(listOf("standin-owner-location", "standin-host-location", "standin-session-token", "standin-account-id"),
            listOf(AppHelper.ownerLocation, AppHelper.hostLocation, AppHelper.sessionToken, AppHelper.accountId))
        assertTrue(GMMediationAdSdk.isInitialized())
    }

    @Test
    fun withTheServerDownTheStartAndTheSplashGoOnToTheMainScreen() {
        tinyDB.putString("isTermsAgreed", "true")
        // The backend is stopped before the start, so each of the start's fetches fails.
        backend.server.close()
        try {
            // crashesDuring collects the throwables raised during the block, and an empty list
            // means the failed fetches did not crash the app or the splash.
            val crashes = crashesDuring {
                app.onCreate()
                val activity = splash()
                waitFor { shadowOf(activity).peekNextStartedActivity() != null }
                assertEquals(MainActivity::class.java.name, nextStarted(activity))
                // the start's four fetches fail meanwhile
                Thread.sleep(1000)
            }
            assertEquals(emptyList<Throwable>(), crashes)
            assertTrue(GMMediationAdSdk.isInitialized())
        } finally {
            // The closed backend is replaced so the remaining tests in the class have one serving.
            backend = TestBackend()
        }
    }

    @Test
    fun withoutTheTermsTheSplashGoesStraightToTheMainScreen() {
        // Without the terms agreed, the splash skips both the version check and the ad.
        assertEquals(MainActivity::class.java.name, nextStarted(splash()))
    }

    @Test
    fun aNewerVersionIsPromptedAndLaterLeadsToTheAdAndThenMain() {
        tinyDB.putString("isTermsAgreed", "true")
        // A newest version code of 2 is taken as newer than the installed app, so the update
        // prompt appears.
        backend.setting("newestVersionCode", "2")
        try {
            val activity = splash()
            waitFor { activity.supportFragmentManager.findFragmentByTag("prompt update") != null }
            compose.onNodeWithText("以后再说").performClick()
            // After the prompt is put off, the ad is added to mSplashContainer, and until it ends
            // nothing is started.
            waitFor { (activity.mSplashContainer?.childCount ?: 0) > 0 }
            assertTrue(activity.viewTexts().contains("跳过"))
            assertNull(nextStarted(activity))
            // Running the main looper three seconds forward ends the ad, which starts MainActivity
            // and finishes the splash.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            assertEquals(MainActivity::class.java.name, nextStarted(activity))
            assertTrue(activity.isFinishing)
        } finally {
            // Reset so later tests see no newer version.
            backend.setting("newestVersionCode", "1")
        }
    }

    @Test
    fun theInstalledVersionShowsTheAdUnlessNoAdsIsSet() {
        tinyDB.putString("isTermsAgreed", "true")
        val activity = splash()
        waitFor { (activity.mSplashContainer?.childCount ?: 0) > 0 }
        assertNull(activity.supportFragmentManager.findFragmentByTag("prompt update"))
        // With noAds stored, a second splash adds nothing to its container and goes on to
        // MainActivity.
        tinyDB.putString("noAds", "true")
        val noAds = splash()
        waitFor { shadowOf(noAds).peekNextStartedActivity() != null }
        assertEquals(0, noAds.mSplashContainer!!.childCount)
        assertEquals(MainActivity::class.java.name, nextStarted(noAds))
    }
}
