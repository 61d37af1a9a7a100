/*
 * Drives LoginListenerAdapter under Robolectric with a listener that writes each callback as one
 * line into heard, so the tests compare the whole sequence of calls in order. The first test uses
 * the adapter's loginLauncher for its three launches on a device given phone permissions and a
 * line-one number, and calls RichAuth init before and between them. The second calls the adapter's
 * result methods directly and checks that each is forwarded to the listener method of matching
 * meaning, and that once loginListener is null results are dropped.
 */
package app.login

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.rich.oauth.callback.LoginListener
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginLauncherTest {
    /**
     * Entries are appended in call order and compared as a list, so both which callbacks ran and
     * their order are checked.
     */
    private val heard = mutableListOf<String>()
    /**
     * Each callback writes a distinct prefix with its message and request code, so a result routed
     * to the wrong listener method shows up as a different string.
     */
    private val listener = object : LoginListener {
        override fun onBackPressedListener() { heard += "back" }
        override fun onLoginSuccessListener(message: String, requestCode: Int) { heard += "success $message $requestCode" }
        override fun onLoginFailureListener(message: String, requestCode: Int) { heard += "failure $message $requestCode" }
        override fun onLoginOtherWayListener(requestCode: Int) { heard += "other $requestCode" }
        override fun onPreLoginSuccessListener(message: String, requestCode: Int) { heard += "pre $message $requestCode" }
        override fun onPreLoginFailureListener(message: String, requestCode: Int) { heard += "pre failure $message $requestCode" }
        override fun onAccesscodeSuccessListener(message: String, requestCode: Int) { heard += "code $message $requestCode" }
        override fun onAccesscodeFailureListener(message: String, requestCode: Int) { heard += "code failure $message $requestCode" }
    }

    @Test
    fun theThreeLaunchesReportThroughTheAdapter() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric grants these permissions so the launcher may read the line-one number set on
        // the next line.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13812345678")
        val launcher = LoginListenerAdapter(listener).loginLauncher
        // The launch made before RichAuth is initialised with "app-id" is the one that reports the
        // not-initialised failure, with request code 1.
        RichAuth.getInstance().init(context, "")
        launcher.launchLogin(context, LoginSettings.ExpandData())
        RichAuth.getInstance().init(context, "app-id")
        launcher.launchLogin(context, LoginSettings.ExpandData())
        // The quick login reports through the pre-login callback with request code 2 and the
        // number with its middle four digits masked, while both full logins report success with
        // the plain number and code 1.
        launcher.launchQuickLogin(context, LoginSettings.ExpandData())
        launcher.launchLoginWithConfig(context, LoginSettings.ExpandData(), UIConfigBuild())
        assertEquals(listOf("failure RichAuth is not initialised 1", "success 13812345678 1", "pre 138****5678 2",
            "success 13812345678 1"), heard)
    }

    @Test
    fun everyResultIsForwardedUnderItsListenerName() {
        val adapter = LoginListenerAdapter(listener)
        // The adapter's own method names differ from the listener's, such as onFailureResult
        // reaching onLoginFailureListener and onOtherLoginWayResult reaching
        // onLoginOtherWayListener.
        adapter.onBackPressedListener()
        adapter.onFailureResult("f", 1)
        adapter.onOtherLoginWayResult(3)
        adapter.onPreLoginFailuresResult("p", 4)
        adapter.onGetAccessCodeSuccessResult("c", 5)
        adapter.onGetAccessCodeFailureResult("d", 6)
        // With the listener cleared, the next result is dropped without an exception, so "dropped"
        // never appears in heard.
        adapter.loginListener = null
        adapter.onSuccessResult("dropped", 7)
        assertEquals(listOf("back", "failure f 1", "other 3", "pre failure p 4", "code c 5", "code failure d 6"), heard)
    }
}
