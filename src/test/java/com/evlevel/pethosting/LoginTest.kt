/*
 * Checks the SMS-code login in activity_login against a TestBackend shared by the class, clicking
 * views and typing into EditTexts by id. open stores the role in AppHelper.dataStore and passes it
 * in the start intent too. The tests cover the agreement check, phone and code validation, an
 * owner being added and sent to MainActivity, a known host logging in and a new host being sent to
 * sign-up, a down server, and the two text dialogs.
 */
package com.evlevel.pethosting

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.AppHelper
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/** SMS-code login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * One backend for the whole class; the down-server test replaces it after closing it.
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
     * The role is put both in the store and in the intent, so the screen sees it through either
     * one.
     */
    private fun open(role: Int): activity_login {
        AppHelper.dataStore.putInt("role", role)
        return screens.start(activity_login::class.java, Intent().putExtra("role", role))
    }

    private fun activity_login.click(id: Int) = findViewById<android.view.View>(id)!!.performClick()

    private fun activity_login.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * Waits for the snackbar with this text, then lets it time out and go. One shown while another
     * is still up waits in the snackbar manager, which holds it only weakly, so that a garbage
     * collection meanwhile drops it and it never shows.
     */
    private fun activity_login.shows(text: String) {
        // The first wait finds the snackbar; the second moves the main looper one second at a time
        // until it is gone, so the next snackbar is shown alone.
        waitFor { viewTexts().contains(text) }
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); !viewTexts().contains(text) }
    }

    /**
     * The code is read from what the backend recorded as sent to this phone, and getValue fails if
     * none was sent.
     */
    private fun activity_login.requestCode(phone: String): String {
        type(R.id.editText_phone, phone)
        click(R.id.textView_getcode)
        shows("验证码已发送，60秒后可重新发送")
        return backend.server.sentCodes.getValue(phone)
    }

    @Test
    fun aNewOwnerGetsACodeIsAddedAndReachesTheMainScreen() {
        // Asking for a code before agreeing is refused, then an invalid phone is refused, each
        // with its own snackbar.
        val activity = open(AppHelper.roleOwner)
        activity.click(R.id.textView_getcode)
        activity.shows("您还未同意协议，请您点击同意协议后再登录")
        activity.click(R.id.button_agree)
        activity.type(R.id.editText_phone, "12345")
        activity.click(R.id.textView_getcode)
        activity.shows("手机号格式有误，请输入正确的手机号")
        val code = activity.requestCode("13800000001")
        // The screen holds the same code in outputcodestring.
        assertEquals(activity.outputcodestring, code)
        // The get-code label switches to a countdown once a code is sent.
        waitFor { activity.viewTexts().any { it.startsWith("验证码 (") } }
        // A wrong code is made to differ from the real one: if the code is "1234" then "4321",
        // else "1234".
        activity.type(R.id.editText_vericodepassword, if (code == "1234") "4321" else "1234")
        activity.click(R.id.button_login)
        activity.shows("您填写的验证码有误，请填写正确的验证码")
        activity.type(R.id.editText_vericodepassword, code)
        activity.click(R.id.button_login)
        // A successful login stores the owner id and the phone.
        val ownerId = AppHelper.dataStore.getString("ownerid")
        assertEquals("13800000001", AppHelper.dataStore.getString("ownerPhone"))
        // the stand-in stored the owner under that id
        assertEquals(ownerId, activity.loginVcode("13800000001"))
        // the success notice stays two seconds on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Once the two seconds have run, MainActivity is the activity started.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aKnownHostLogsInAndANewHostIsSentToSignUp() {
        val activity = open(AppHelper.roleHost)
        activity.click(R.id.button_agree)
        activity.type(R.id.editText_vericodepassword, activity.requestCode("13900000002"))
        activity.click(R.id.button_login)
        // A phone already known as host 2 stores that id and opens MainActivity without a
        // goToScreen extra.
        assertEquals("2", AppHelper.dataStore.getString("hostid"))
        assertNull(shadowOf(activity).nextStartedActivity.getStringExtra("goToScreen"))
        val newHost = open(AppHelper.roleHost)
        newHost.click(R.id.button_agree)
        newHost.type(R.id.editText_vericodepassword, newHost.requestCode("13900000009"))
        newHost.click(R.id.button_login)
        // A phone not known as a host is sent to MainActivity with goToScreen set to "HostSignUp".
        assertEquals("HostSignUp", shadowOf(newHost).nextStartedActivity.getStringExtra("goToScreen"))
    }

    /**
     * The 60 s timeout fails the test rather than letting a blocking request hang the run.
     */
    @Test(timeout = 60_000)
    fun withTheServerDownTheCodeRequestReturnsAndTheLoginFailsWithoutCrashing() {
        val activity = open(AppHelper.roleOwner)
        activity.click(R.id.button_agree)
        // With the backend stopped, the code request fails and must give the screen back within 15
        // s.
        backend.server.close()
        try {
            activity.type(R.id.editText_phone, "13800000003")
            val started = System.currentTimeMillis()
            activity.click(R.id.textView_getcode)
            assertTrue("the code request blocked the screen", System.currentTimeMillis() - started < 15_000)
            // outputcodestring is still set after the failed request, so typing it checks that the
            // login itself fails.
            activity.type(R.id.editText_vericodepassword, activity.outputcodestring!!)
            activity.click(R.id.button_login)
            // Nothing is started, so the failed login leaves the user on this screen.
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            // The closed backend is replaced for the tests that follow.
            backend = TestBackend()
        }
    }

    @Test
    fun theAgreementAndPrivacyTextsOpenInDialogs() {
        val activity = open(AppHelper.roleOwner)
        // Each link opens an AlertDialog whose message is its string resource.
        for ((link, text) in listOf(R.id.textView_agreement to R.string.agreement_text, R.id.textView_privacy to R.string.privacyPolicy_text)) {
            activity.click(link)
            // The dialog is shown through the main looper, so it is idled before the latest dialog
            // is read.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(activity.getString(text), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.dismiss()
        }
    }
}
