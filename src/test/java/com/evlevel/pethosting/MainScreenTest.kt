/*
 * Drives MainActivity under Robolectric through four first-run paths: agreeing to the terms,
 * asking for and storing the owner's location, recovering from an unreachable server, and the
 * notification dialog's "show no more" box. One TestBackend is shared by the whole class. Each
 * test seeds or checks TinyDB keys such as isTermsAgreed, ownerCoordinates and showNoMore_tip,
 * then launches the activity through the Screens rule. It clicks Compose nodes by their text and
 * reads back what the activity stored or showed.
 */
package com.evlevel.pethosting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.util.AppHelper
import app.util.NotificationConfirmListener
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowGeocoder
import util.TinyDB

/** The main screen: terms, owner location, server unreachable, notification dialog. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<application>()
    private val tinyDB = TinyDB(app)

    companion object {
        // Shared by every test in the class. The server test closes it and puts a new instance
        // here, so that later tests and down() still find one.
        var backend: TestBackend? = null

        @BeforeClass @JvmStatic
        fun up() { backend = TestBackend() }

        @AfterClass @JvmStatic
        fun down() { backend?.server?.close() }
    }

    @get:Rule
    val screens = Screens()

    /**
     * Each call builds a new MainActivity. Screens destroys all of them after the test, so one
     * test may launch several.
     */
    private fun main() = screens.start(MainActivity::class.java)

    @Test
    fun theTermsAreAgreedThroughTheNotification() {
        val activity = main()
        compose.waitForText("用户协议与隐私政策")
        // Before the agree button is pressed, the key has never been written, so TinyDB returns an
        // empty string.
        assertEquals("", tinyDB.getString("isTermsAgreed"))
        compose.onNodeWithText("同意").performClick()
        assertEquals("true", tinyDB.getString("isTermsAgreed"))
        // agreeing goes on to ask for the location
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    /**
     * Feeds a grant or denial of the last permission request straight into the activity's
     * callback. It then idles the main looper so that any dialog the callback posts is already
     * showing when the test checks for it.
     */
    private fun answerLocation(activity: MainActivity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Reads the message text of the most recent AlertDialog. The !! fails the test if that dialog
     * has no message view.
     */
    private fun latestMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun theOwnerLocationIsAskedForAndStored() {
        tinyDB.putString("isTermsAgreed", "true")
        val denied = main()
        // With the rationale flag true, a denial counts as a first refusal. With it false, as on
        // the next launch, the same denial is answered with the second, different message.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        answerLocation(denied, false)
        assertEquals(app.getString(R.string.no_location_permission_msg), latestMessage())
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        answerLocation(main(), false)
        assertEquals(app.getString(R.string.no_location_permission_second_msg), latestMessage())
        // Neither denial stores any coordinates.
        assertEquals("", tinyDB.getString("ownerCoordinates"))

        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47 }
        // The GPS provider's last known fix is set before the grant, so the activity has a
        // location to read once permission comes back.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val address = Address(Locale.CHINA).apply { setAddressLine(0, "上海市黄浦区人民路1号"); adminArea = "上海市" }
        // The geocoder stubbed on the next line belongs to this activity, so the result must be
        // set on it after launch and before the grant.
        val granted = main()
        (shadowOf(granted.geocoder) as ShadowGeocoder).setFromLocation(listOf(address))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        answerLocation(granted, true)
        // Coordinates are stored as "latitude:longitude". The address comes from the first address
        // line and the province from adminArea. AppHelper keeps the same coordinate string in
        // memory.
        assertEquals("31.23:121.47", tinyDB.getString("ownerCoordinates"))
        assertEquals("上海市黄浦区人民路1号", tinyDB.getString("ownerAddress"))
        assertEquals("上海市", tinyDB.getString("ownerProvince"))
        assertEquals("31.23:121.47", AppHelper.ownerCoordinates)
    }

    @Test
    fun anUnreachableServerShowsItsScreenUntilARetryFindsIt() {
        tinyDB.putString("isTermsAgreed", "true")
        // Closing the server before launch makes the activity's first request fail.
        backend!!.server.close()
        try {
            main()
            compose.waitForText("无法连接服务器，请检查网络后重试")
            // A new backend is started before the retry is pressed, so the retry's request
            // succeeds and the owner/host choice screen appears.
            backend = TestBackend()
            compose.onNodeWithText("重试").performClick()
            compose.waitForText("我是宠物主人，找托管人")
        } finally {
            // Restarts the backend only when the field is null.
            if (backend == null) backend = TestBackend()
        }
    }

    @Test
    fun theNotificationStoresShowNoMoreOnlyOnATickedConfirm() {
        tinyDB.putString("isTermsAgreed", "true")
        val activity = main()
        val confirmed = mutableListOf<String>()
        // Each call builds and shows a new dialog instance under the tag "tip", with the box
        // offered and a listener that records each confirmation message.
        fun show(): df_notification = df_notification().apply {
            arguments = Bundle().apply {
                putString("notificationType", "tip")
                putString("title", "提示")
                putString("text", "正文")
                putBoolean("showNoMore", true)
                putString("confirmButtonText", "好的")
                putString("cancelButtonText", "关闭")
            }
            initListener(object : NotificationConfirmListener {
                override fun onNotificationConfirmed(message: String) { confirmed += message }
            })
            show(activity.supportFragmentManager, "tip")
        }
        // First round: the box is ticked but the dialog is closed. Nothing is confirmed and
        // nothing is stored.
        show()
        compose.waitForText("正文")
        compose.onNodeWithText("不再显示此提示").performClick()
        compose.onNodeWithText("关闭").performClick()
        assertEquals(listOf<String>(), confirmed)
        assertEquals("", tinyDB.getString("showNoMore_tip"))
        // Second round: confirmed without ticking the box. The listener receives "tip", but
        // showNoMore_tip stays empty.
        show()
        compose.waitForText("正文")
        compose.onNodeWithText("好的").performClick()
        assertEquals(listOf("tip"), confirmed)
        assertEquals("", tinyDB.getString("showNoMore_tip"))
        // Third round: ticked and confirmed. Only this combination writes "true" under
        // "showNoMore_" plus the notification type.
        show()
        compose.waitForText("正文")
        compose.onNodeWithText("不再显示此提示").performClick()
        compose.onNodeWithText("好的").performClick()
        assertEquals("true", tinyDB.getString("showNoMore_tip"))
        waitFor { activity.supportFragmentManager.findFragmentByTag("tip") == null }
    }
}
