package com.evlevel.pethosting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.util.ActionHandler
import app.util.AppHelper
import app.util.NotificationConfirmListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.AppTheme
import theme.ScreenWrapper
import util.TinyDB

/**
 * The app's main screen. Each screen is a composable set with setContent; the small classes beside
 * this file are their pieces.
 */
class MainActivity : AppCompatActivity(), NotificationConfirmListener, ActionHandler {
    val tinyDB = TinyDB(com.evlevel.pethosting.application.appContext)
    val httpClient = HttpClient(CIO)
    val serverPortNumber = "8443"
    val serverDomain = "https://server.example:$serverPortNumber/"
    val endpointAddOwner = "API/PetHosting/AddOwner"
    val endpointAddHost = "API/PetHosting/AddHost"
    val endpointFindOwnerByPhone = "API/PetHosting/FindOwnerByPhone"
    val endpointFindHostByPhone = "API/PetHosting/FindHostByPhone"
    val endpointPlaceOrder = "API/PetHosting/PlaceOrder"
    val endpointUpdateOrder = "API/PetHosting/UpdateOrder"
    val endpointUpdateHost = "API/PetHosting/UpdateHost"
    val endpointGetPollingMessage = "API/PetHosting/GetPollingMessage"

    /** The host and order the screen that opens next shows. */
    lateinit var hostBuffer: Host
    lateinit var orderBuffer: Order

    /** The screen shown now, and the one before it (the wrappers copy the first into the second). */
    var currentScreen = ""
    var lastScreen = ""

    val listOfHosts = mutableStateListOf<Host>()
    val listOfOrdersByOwnerId = mutableStateListOf<Order>()

    var mInterstitialFullAd: GMInterstitialFullAd? = null
    var isLoadSuccess = false
    private var buttonClicked = ""
    val interstitialFullListener = object : GMInterstitialFullAdListener {
        override fun onInterstitialFullShow() {}

        // The completion notice follows the ad.
        override fun onInterstitialFullClosed() {
            showRegisterCompletedDialog(buttonClicked == "host modify")
        }
    }

    private var pollingJob: Job? = null
    val geocoder by lazy { Geocoder(this) }

    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            storeOwnerLocation()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppHelper.showFirstDialog(this)
        } else {
            AppHelper.showWarningDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelper.cityText = tinyDB.getString("ownerCoordinates")
        // activity_login sends a new host here to sign up
        if (intent.getStringExtra("goToScreen") == "HostSignUp") {
            setContent { SignUpScreen(this) }
        } else {
            setContent { AppTheme { HomepageSurface(this).invoke() } }
        }
        if (tinyDB.getString("isTermsAgreed") != "true") {
            val notice = df_notification()
            notice.arguments = Bundle().apply {
                putString("notificationType", "terms")
                putString("title", "用户协议与隐私政策")
                putString("text", "请您阅读并同意《用户协议》和《隐私政策》。我们会用您的手机号登录，用您的位置为您推荐附近的托管人。")
                putString("confirmButtonText", "同意")
                putString("cancelButtonText", "不同意")
            }
            notice.initListener(this)
            notice.show(supportFragmentManager, "terms")
        } else {
            askOwnerLocation()
        }
    }

    override fun onNotificationConfirmed(message: String) {
        if (message == "terms") {
            tinyDB.putString("isTermsAgreed", "true")
            askOwnerLocation()
        }
    }

    override fun onFilterChanged(message: String) {
        runOnUiThread { loadHosts() }
    }

    private fun askOwnerLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            storeOwnerLocation()
        } else {
            locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Stores the device's last known position as the owner's "lat:lng", with its address and
     * province; hosts are then sorted by their distance from it.
     */
    @Suppress("DEPRECATION", "MissingPermission")
    private fun storeOwnerLocation() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        val location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) ?: return
        val coordinates = "${location.latitude}:${location.longitude}"
        tinyDB.putString("ownerCoordinates", coordinates)
        AppHelper.cityText = coordinates
        val address = runCatching { geocoder.getFromLocation(location.latitude, location.longitude, 1) }.getOrNull()?.firstOrNull()
        if (address != null) {
            tinyDB.putString("ownerAddress", address.getAddressLine(0) ?: "")
            tinyDB.putString("ownerProvince", address.adminArea ?: "")
        }
    }

    /** Hosts from the server, for ListOfHostsScreen. */
    fun loadHosts() {
    }

    fun getListOfOrdersByHostId(): List<Order> = emptyList()

    fun setButtonClicked(button: String) {
        buttonClicked = button
    }

    fun showRegisterCompletedDialog(isEdit: Boolean) {
    }

    fun uploadFileToCos(cosPath: String, filePath: String) {
    }

    /**
     * Asks the server for a message for the logged-in owner or host now and then every
     * POLL_INTERVAL_MS while this screen lives. A message is shown in df_notification, and then
     * the role's hostings.
     */
    fun startPolling() {
        val role = tinyDB.getInt("role")
        val id = if (role == AppHelper.roleHost) tinyDB.getString("hostid") else tinyDB.getString("ownerid")
        val roleName = if (role == AppHelper.roleHost) "host" else "owner"
        if (id == "") return
        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch {
            while (isActive) {
                val message = Ref.ObjectRef<String>()
                withContext(Dispatchers.IO) { runCatching { PollMessageCoroutine(this@MainActivity, id, roleName, message).invoke(this) } }
                if (!message.element.isNullOrEmpty()) {
                    val dialog = df_notification()
                    dialog.arguments = Bundle().apply {
                        putString("title", "新消息")
                        putString("text", message.element)
                    }
                    dialog.show(supportFragmentManager, "polling message")
                    showPollingMessage(dialog, this@MainActivity)
                }
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    @Composable
    fun Homepage() {
        currentScreen = "Homepage"
        LaunchedEffect(Unit) {
            val reachable = withContext(Dispatchers.IO) { AppHelper.isHostReachable("server.example", serverPortNumber.toInt(), 3000) }
            if (!reachable) setContent { AppTheme { ServerUnreachableContent(this@MainActivity).invoke() } }
        }
        Column(modifier = Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            Text(text = "宠物托管", fontSize = 28.sp)
            Spacer(modifier = Modifier.height(40.dp))
            Button(onClick = {
                tinyDB.putInt("role", AppHelper.roleOwner)
                setContent { ListOfHostsWrapper(this@MainActivity).invoke() }
            }) { Text(text = "我是宠物主人，找托管人") }
            Spacer(modifier = Modifier.height(20.dp))
            Button(onClick = {
                tinyDB.putInt("role", AppHelper.roleHost)
                setContent { HostLoginWrapper(this@MainActivity).invoke() }
            }) { Text(text = "我是托管人，接托管") }
            Spacer(modifier = Modifier.height(20.dp))
            Button(onClick = {
                if (tinyDB.getInt("role") == AppHelper.roleHost) setContent { MineHostContent(this@MainActivity).invoke() }
                else setContent { MineOwnerContent(this@MainActivity).invoke() }
            }) { Text(text = "我的") }
        }
    }

    @Composable
    fun serverUnreachableScreen() {
        currentScreen = "ServerUnreachable"
        Column(modifier = Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            Text(text = "无法连接服务器，请检查网络后重试", fontSize = 18.sp)
            Spacer(modifier = Modifier.height(30.dp))
            Button(onClick = { setContent { AppTheme { HomepageRetrySurface(this@MainActivity).invoke() } } }) { Text(text = "重试") }
        }
    }

    @Composable
    fun ListOfHostsScreen() {
        currentScreen = "ListOfHosts"
        Text(text = "托管人列表")
    }

    @Composable
    fun ListOfHostsItem(host: Host) {
    }

    @Composable
    fun HostInfoScreen(host: Host, readOnly: Boolean) {
        currentScreen = "HostInfo"
    }

    @Composable
    fun PlaceOrderScreen(host: Host) {
    }

    @Composable
    fun MyHostingsForOwnerScreen() {
    }

    @Composable
    fun MyHostingsForOwnerItem(order: Order) {
    }

    @Composable
    fun HostingDetailsForOwnerScreen(order: Order) {
    }

    @Composable
    fun FinishHostingScreen(host: Host, order: Order) {
    }

    @Composable
    fun MyHostingsForHostScreen() {
    }

    @Composable
    fun MyHostingsForHostItem(order: Order) {
    }

    @Composable
    fun HostingDetailsForHostScreen(order: Order) {
    }

    @Composable
    fun HostSignUpScreen(isEdit: Boolean) {
        Text(text = "托管人注册")
    }

    @Composable
    fun HostLoginScreen() {
        currentScreen = "HostLogin"
        Column(modifier = Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            Button(onClick = {
                startActivity(Intent(this@MainActivity, activity_login::class.java).putExtra("role", tinyDB.getInt("role")))
            }) { Text(text = "短信验证码登录") }
        }
    }

    @Composable
    fun MineHostScreen() {
    }

    @Composable
    fun MineOwnerScreen() {
    }

    companion object {
        const val POLL_INTERVAL_MS = 30_000L

        fun setFinishStep(state: MutableState<Int>, step: Int) {
            state.value = step
        }

        fun setFinishText(state: MutableState<String>, text: String) {
            state.value = text
        }

        fun setSignUpText(state: MutableState<String>, text: String) {
            state.value = text
        }

        fun setSignUpSwitch(state: MutableState<Boolean>, checked: Boolean) {
            state.value = checked
        }
    }
}
