/*
 * Runs the pet-hosting screens: owners browse hosts, place orders and rate finished hostings,
 * while hosts sign up, log in and see their orders. Each screen is a composable installed with
 * setContent, so moving on replaces the whole content and there is no back stack. hostBuffer and
 * orderBuffer carry a host or order into the next screen and are assigned just before it opens.
 * Role, ids, position, filter switches and terms consent persist in TinyDB. The server lists read
 * here come from Ktor GETs on IO, decoded with kotlinx Json. The terms notice must be accepted
 * before location is requested, and images move through COS transfers.
 */
package com.evlevel.pethosting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.ui.graphics.asImageBitmap
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import android.location.LocationManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.login.LoginListenerAdapter
import app.login.LoginSettings
import com.rich.oauth.callback.LoginListener
import io.ktor.client.request.get
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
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
    /**
     * Built at construction, before onCreate, from the application context rather than this
     * activity. The checks below treat an empty string as "not set".
     */
    val tinyDB = TinyDB(com.evlevel.pethosting.application.appContext)
    /**
     * One CIO-engine client is used for every GET made in this class.
     */
    val httpClient = HttpClient(CIO)
    /**
     * The port is kept separate because Homepage's reachability probe needs it as an Int, while
     * the base URL embeds it as text.
     */
    val serverPortNumber = "8443"
    /**
     * The trailing slash lets endpoint paths be appended directly, as in serverDomain +
     * endpointGetHosts.
     */
    val serverDomain = "https://server.example:$serverPortNumber/"
    /**
     * These paths are relative to serverDomain; the by-id order lists take their id as a query
     * parameter, as getListOfOrdersByHostId and loadOwnerOrders show.
     */
    val endpointAddOwner = "API/PetHosting/AddOwner"
    val endpointAddHost = "API/PetHosting/AddHost"
    val endpointFindOwnerByPhone = "API/PetHosting/FindOwnerByPhone"
    val endpointFindHostByPhone = "API/PetHosting/FindHostByPhone"
    val endpointPlaceOrder = "API/PetHosting/PlaceOrder"
    val endpointUpdateOrder = "API/PetHosting/UpdateOrder"
    val endpointUpdateHost = "API/PetHosting/UpdateHost"
    val endpointGetPollingMessage = "API/PetHosting/GetPollingMessage"
    val endpointGetHosts = "API/PetHosting/GetHosts"
    val endpointGetOrdersByOwnerId = "API/PetHosting/GetOrdersByOwnerId"
    val endpointGetOrdersByHostId = "API/PetHosting/GetOrdersByHostId"

    /** The host and order the screen that opens next shows. */
    lateinit var hostBuffer: Host
    /**
     * Both buffers are lateinit, so reading one before any screen has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderBuffer: Order

    /** The screen shown now, and the one before it (the wrappers copy the first into the second). */
    var currentScreen = ""
    /**
     * Homepage, PlaceOrderScreen and the Mine screens copy currentScreen here just before opening
     * the login wrapper, which records the screen that asked for the login.
     */
    var lastScreen = ""

    /**
     * These are snapshot-state lists, so composables reading them recompose when loadHosts or
     * loadOwnerOrders clear and refill them.
     */
    val listOfHosts = mutableStateListOf<Host>()
    val listOfOrdersByOwnerId = mutableStateListOf<Order>()

    var mInterstitialFullAd: GMInterstitialFullAd? = null
    /**
     * Set by the load callbacks of loadInterstitialAd and reset to false at the start of each
     * load.
     */
    var isLoadSuccess = false
    /**
     * "host modify" makes the notice after the ad read as a change of data; any other value makes
     * it read as a new registration.
     */
    private var buttonClicked = ""
    /**
     * Only closing the ad has an effect; showing it does nothing here.
     */
    val interstitialFullListener = object : GMInterstitialFullAdListener {
        override fun onInterstitialFullShow() {}

        // The completion notice follows the ad.
        override fun onInterstitialFullClosed() {
            showRegisterCompletedDialog(buttonClicked == "host modify")
        }
    }

    /**
     * Kept so that startPolling can cancel an earlier loop before it starts the next one.
     */
    private var pollingJob: Job? = null
    /**
     * Built on first use in lastPlace, not when the activity is constructed.
     */
    val geocoder by lazy { Geocoder(this) }

    /**
     * Registered as a field initialiser because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            storeOwnerLocation()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // After a denial, a true rationale flag means the system will still show the
            // permission prompt on a later request.
            AppHelper.showFirstDialog(this)
        } else {
            // Denied with no rationale due, which means later requests will not show the prompt
            // again.
            AppHelper.showWarningDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the saved position before any screen composes, so host distances and sorting
        // work even if no new fix is taken this run.
        AppHelper.ownerCoordinates = tinyDB.getString("ownerCoordinates")
        // activity_login sends a new host here to sign up
        if (intent.getStringExtra("goToScreen") == "HostSignUp") {
            setContent { SignUpScreen(this) }
        } else {
            setContent { AppTheme { HomepageSurface(this).invoke() } }
        }
        // Location is asked for only after consent is stored: either here at once, or from
        // onNotificationConfirmed once the user agrees.
        if (tinyDB.getString("isTermsAgreed") != "true") {
            val notice = df_notification()
            notice.arguments = Bundle().apply {
                putString("notificationType", "terms")
                putString("title", "用户协议与隐私政策")
                putString("text", "请您阅读并同意《用户协议》和《隐私政策》。我们会用您的手机号登录，用您的位置为您推荐附近的托管人。")
                putString("confirmButtonText", "同意")
                putString("cancelButtonText", "不同意")
            }
            // onNotificationConfirmed below acts on the message "terms", the same string passed as
            // notificationType.
            notice.initListener(this)
            notice.show(supportFragmentManager, "terms")
        } else {
            askOwnerLocation()
        }
    }

    override fun onNotificationConfirmed(message: String) {
        // Only the terms notice leads to any action; every other message is ignored.
        if (message == "terms") {
            tinyDB.putString("isTermsAgreed", "true")
            askOwnerLocation()
        }
    }

    override fun onFilterChanged(message: String) {
        // runOnUiThread runs loadHosts at once on the main thread and posts it there from any
        // other thread; the message itself is not read.
        runOnUiThread { loadHosts() }
    }

    private fun askOwnerLocation() {
        // With permission already granted the position is stored directly; otherwise the request
        // is launched, and its callback stores the position on grant.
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
    private fun storeOwnerLocation() {
        // Without permission or a cached fix nothing is written, so the position saved earlier
        // stays in use.
        val (coordinates, address) = lastPlace() ?: return
        // Stored both persistently and in AppHelper, which the host sorting and the distance text
        // read.
        tinyDB.putString("ownerCoordinates", coordinates)
        AppHelper.ownerCoordinates = coordinates
        // The coordinates are kept even when there is no address; the address and province then
        // keep their earlier values.
        if (address != null) {
            tinyDB.putString("ownerAddress", address.getAddressLine(0) ?: "")
            // This province is what the OnlyShowOwnProvince filter looks for inside host
            // addresses.
            tinyDB.putString("ownerProvince", address.adminArea ?: "")
        }
    }

    /** The device's last known position as "lat:lng", with its address when the geocoder has one. */
    @Suppress("DEPRECATION", "MissingPermission")
    private fun lastPlace(): Pair<String, Address?>? {
        // Checked again here because the sign-up form's location button also calls this function
        // without going through the permission request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // The GPS cached fix is preferred and the network provider is the fallback; with neither
        // there is no place. getLastKnownLocation returns a cached position and does not start a
        // new fix.
        val location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) ?: return null
        // A geocoder exception becomes a null address instead of propagating, and only one match
        // is requested.
        val address = runCatching { geocoder.getFromLocation(location.latitude, location.longitude, 1) }.getOrNull()?.firstOrNull()
        // For example, latitude 31.2 and longitude 121.5 give "31.2:121.5".
        return "${location.latitude}:${location.longitude}" to address
    }

    /**
     * Fills listOfHosts with the server's hosts, nearest first, narrowed by the saved filter when
     * it is on.
     */
    fun loadHosts() {
        // Runs on the lifecycle scope's main dispatcher; fetchHosts moves the network call to IO,
        // and the coroutine is cancelled with the activity.
        lifecycleScope.launch {
            // A failed fetch returns early, leaving the current list on screen rather than
            // emptying it.
            val hosts = fetchHosts() ?: return@launch
            // Clearing and refilling happen on the main thread, where Compose reads the list.
            listOfHosts.clear()
            // without the owner's position there is no distance to sort by
            listOfHosts.addAll(hosts.filter(::passesFilter).let { if (AppHelper.ownerCoordinates == "") it else it.sortedWith(HostComparator()) })
        }
    }

    private fun passesFilter(host: Host): Boolean {
        // With the filter switched off, every host passes.
        if (tinyDB.getString("isFilterEnabled") != "true") return true
        // For example, checked("PetTypeCat") reads the key "filterPetTypeCatChecked".
        fun checked(key: String) = tinyDB.getString("filter${key}Checked") == "true"
        // The type test passes when "all" is ticked, or when the host's hosttype exactly equals a
        // ticked kind.
        val hostType = checked("HostTypeAll") || (checked("HostTypePro") && host.hosttype == "专业托管") ||
            (checked("HostTypeAma") && host.hosttype == "兼职托管")
        // Pet kinds match as substrings of host.pettype, so a host listing "猫,狗" passes when Cat
        // or Dog is ticked.
        val petType = checked("PetTypeAll") || listOf("Cat" to "猫", "Dog" to "狗", "Fish" to "鱼", "Bird" to "鸟", "Other" to "其它")
            .any { (key, pet) -> checked("PetType$key") && host.pettype.contains(pet) }
        // The host must pass the type test, the pet test and, when OnlyShowOwnProvince is ticked,
        // have the stored province inside its address.
        val province = tinyDB.getString("ownerProvince")
        return hostType && petType && (!checked("OnlyShowOwnProvince") || host.address.contains(province))
    }

    /**
     * Rebuilds the home page as the whole content, which is how several TopBar back actions
     * return.
     */
    private fun goHome() = setContent { AppTheme { HomepageSurface(this).invoke() } }

    /** Asks the server who has this phone, for the role chosen on the home page. */
    fun lookUpPhone(phone: String) {
        // The lookup runs on IO inside the lifecycle scope, so it is cancelled with the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            // Exceptions from the lookup stop in runCatching and never reach the coroutine; both
            // refs are passed in unset.
            runCatching { PhoneLookupCoroutine(this@MainActivity, phone, Ref.ObjectRef(), Ref.ObjectRef()).lookup() }
        }
    }

    /** One-click login reports the SIM's phone, which is then looked up like a typed one. */
    private val oneClickListener = object : LoginListener {
        // The success message is taken as the phone number and goes through the same lookup as a
        // typed number.
        override fun onLoginSuccessListener(message: String, requestCode: Int) = lookUpPhone(message)
        override fun onLoginFailureListener(message: String, requestCode: Int) {
            // The SDK's failure message is shown to the user as it is.
            Toast.makeText(this@MainActivity, message, Toast.LENGTH_LONG).show()
        }
        // The remaining login events need no action on this screen.
        override fun onBackPressedListener() {}
        override fun onLoginOtherWayListener(requestCode: Int) {}
        override fun onPreLoginSuccessListener(message: String, requestCode: Int) {}
        override fun onPreLoginFailureListener(message: String, requestCode: Int) {}
        override fun onAccesscodeSuccessListener(message: String, requestCode: Int) {}
        override fun onAccesscodeFailureListener(message: String, requestCode: Int) {}
    }

    /** The logged-in host's orders, newest first, fetched from the server on each call. */
    fun getListOfOrdersByHostId(): List<Order> = runBlocking(Dispatchers.IO) {
        // runBlocking makes this a synchronous call: the caller's thread waits while the GET runs
        // on IO.
        val url = "$serverDomain$endpointGetOrdersByHostId?hostid=${tinyDB.getString("hostid")}"
        // A failed request or parse gives an empty list.
        runCatching { Json.decodeFromString<List<Order>>(httpClient.get<String>(url)) }.getOrDefault(emptyList())
    }

    /** All the hosts the server has, or null when it cannot be reached. */
    private suspend fun fetchHosts(): List<Host>? = withContext(Dispatchers.IO) {
        // The response body is read as JSON text; a failure in either the request or the parse
        // yields null, which loadHosts takes as "keep the old list".
        runCatching { Json.decodeFromString<List<Host>>(httpClient.get<String>(serverDomain + endpointGetHosts)) }.getOrNull()
    }

    /**
     * Finds a host by downloading the full list and searching it for the id; the result is null
     * when the fetch fails or no id matches.
     */
    private suspend fun fetchHost(id: String): Host? = fetchHosts()?.firstOrNull { it.id == id }

    /** Which sign-up button led to the interstitial ad, so that the notice after it fits. */
    fun setButtonClicked(button: String) {
        buttonClicked = button
    }

    /** Loads the interstitial shown after a host's sign-up or change. */
    private fun loadInterstitialAd() {
        // Reset before each load so that a success from an earlier ad does not count for this one.
        isLoadSuccess = false
        mInterstitialFullAd = GMInterstitialFullAd(this, AppHelper.tertiaryCode).apply {
            loadAd(object : GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullAdLoad() {
                    // Only this callback marks the ad as ready.
                    isLoadSuccess = true
                }

                override fun onInterstitialFullLoadFail(message: String) {
                    isLoadSuccess = false
                }
            })
        }
    }

    /** Tells the host that the sign-up (or change) is done, then shows their hostings. */
    fun showRegisterCompletedDialog(isEdit: Boolean) {
        // runOnUiThread lets this be called from any thread, because the dialog must be shown from
        // the main thread.
        runOnUiThread {
            val notice = df_notification()
            notice.arguments = Bundle().apply {
                putString("title", if (isEdit) "您的资料已修改" else "您已注册成功")
                putInt("image", R.drawable.ic_success_48)
            }
            notice.show(supportFragmentManager, "host registered")
            // Launched in the lifecycle scope so that the dismissal work is cancelled together
            // with the activity.
            lifecycleScope.launch { NotificationDismissCoroutine(notice, this@MainActivity) }
        }
    }

    /**
     * The COS storage of the app's images: its bucket and the key pair come with the other
     * config values from the server at start-up.
     */
    private fun cosTransfers() = TransferManager(
        CosXmlService(this, CosXmlServiceConfig.Builder().setRegion(COS_REGION).builder(), AppHelper.accountId, AppHelper.sessionToken),
        TransferConfig.Builder().build(),
    )

    fun uploadFileToCos(cosPath: String, filePath: String) {
        // A new service and transfer manager is built for each transfer, so each one reads the
        // current AppHelper credentials. A null upload id starts a fresh upload, and the result
        // goes to UploadResultListener.
        cosTransfers().upload(AppHelper.hostLocation, cosPath, filePath, null).setCosXmlResultListener(UploadResultListener())
    }

    /** Downloads an image into AppHelper.externalDir under the given name. */
    internal fun downloadFromCos(cosPath: String, fileName: String, listener: CosDownloadListener) {
        // The file lands under AppHelper.externalDir with the given name, and the listener
        // receives the result.
        cosTransfers().download(this, AppHelper.hostLocation, cosPath, AppHelper.externalDir, fileName).setCosXmlResultListener(listener)
    }

    /**
     * Asks the server for a message for the logged-in owner or host now and then every
     * POLL_INTERVAL_MS while this screen lives. A message is shown in df_notification, and then
     * the role's hostings.
     */
    fun startPolling() {
        // The role decides whose id polls: the host constant uses hostid, and any other value,
        // including an unset role, polls as owner.
        val role = tinyDB.getInt("role")
        val id = if (role == AppHelper.roleHost) tinyDB.getString("hostid") else tinyDB.getString("ownerid")
        val roleName = if (role == AppHelper.roleHost) "host" else "owner"
        // Nobody is logged in for that role, so no loop starts.
        if (id == "") return
        // Cancelling the previous loop first means a second call restarts polling instead of
        // running a loop beside the old one.
        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch {
            // isActive ends the loop once the job is cancelled or the scope is destroyed; delay
            // below is also a point where cancellation takes effect.
            while (isActive) {
                // A fresh ref each round keeps an old message from being shown a second time.
                val message = Ref.ObjectRef<String>()
                // The request runs on IO and its errors stop inside runCatching, so a failed round
                // simply waits for the next one.
                withContext(Dispatchers.IO) { runCatching { PollMessageCoroutine(this@MainActivity, id, roleName, message).invoke(this) } }
                // A null or empty message shows nothing.
                if (!message.element.isNullOrEmpty()) {
                    val dialog = df_notification()
                    dialog.arguments = Bundle().apply {
                        putString("title", "新消息")
                        putString("text", message.element)
                    }
                    dialog.show(supportFragmentManager, "polling message")
                    showPollingMessage(dialog, this@MainActivity)
                }
                // The wait is counted from the end of each round, so rounds are 30 seconds plus
                // the request time apart.
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    @Composable
    fun Homepage() {
        // Assigned during composition, so currentScreen names the screen that composed most
        // recently.
        currentScreen = "Homepage"
        // LaunchedEffect(Unit) runs the probe once each time Homepage enters the composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            // The probe runs on IO; if the server cannot be reached, the unreachable screen
            // replaces the home page.
            val reachable = withContext(Dispatchers.IO) { AppHelper.isHostReachable("server.example", serverPortNumber.toInt(), 3000) }
            if (!reachable) setContent { AppTheme { ServerUnreachableContent(this@MainActivity).invoke() } }
        }
        Column(modifier = Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            Text(text = "宠物托管", fontSize = 28.sp)
            Spacer(modifier = Modifier.height(40.dp))
            // The owner role is stored before the host list opens, so later role checks (login,
            // polling, "我的") treat the user as an owner.
            Button(onClick = {
                tinyDB.putInt("role", AppHelper.roleOwner)
                setContent { ListOfHostsWrapper(this@MainActivity).invoke() }
            }) { Text(text = "我是宠物主人，找托管人") }
            Spacer(modifier = Modifier.height(20.dp))
            // The host path goes to login first, so the current screen is recorded in lastScreen
            // before leaving.
            Button(onClick = {
                tinyDB.putInt("role", AppHelper.roleHost)
                lastScreen = currentScreen
                setContent { HostLoginWrapper(this@MainActivity).invoke() }
            }) { Text(text = "我是托管人，接托管") }
            Spacer(modifier = Modifier.height(20.dp))
            // The role picks which personal page opens: the host constant opens the host page, and
            // any other value opens the owner page.
            Button(onClick = {
                if (tinyDB.getInt("role") == AppHelper.roleHost) setContent { MineHostContent(this@MainActivity).invoke() }
                else setContent { MineOwnerContent(this@MainActivity).invoke() }
            }) { Text(text = "我的") }
        }
    }

    @Composable
    fun serverUnreachableScreen() {
        // Shown when Homepage's probe fails; the retry button replaces the whole content again.
        currentScreen = "ServerUnreachable"
        Column(modifier = Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            Text(text = "无法连接服务器，请检查网络后重试", fontSize = 18.sp)
            Spacer(modifier = Modifier.height(30.dp))
            Button(onClick = { setContent { AppTheme { HomepageRetrySurface(this@MainActivity).invoke() } } }) { Text(text = "重试") }
        }
    }

    @Composable
    private fun TopBar(title: String, onBack: () -> Unit, action: @Composable () -> Unit = {}) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(text = "返回") }
            Text(text = title, fontSize = 20.sp, modifier = Modifier.weight(1f))
            action()
        }
    }

    @Composable
    fun ListOfHostsScreen() {
        currentScreen = "ListOfHosts"
        // Reloads hosts once each time this screen enters the composition.
        LaunchedEffect(Unit) { loadHosts() }
        Column {
            TopBar("托管人", ::goHome) {
                // The filter dialog's listener is this activity, so onFilterChanged reloads the
                // list after a save.
                TextButton(onClick = {
                    val filter = df_hostfilter()
                    filter.initListener(this@MainActivity)
                    filter.show(supportFragmentManager, "host filter")
                }) { Text(text = "筛选") }
            }
            LazyColumn(content = HostListColumnContent(this@MainActivity))
        }
    }

    @Composable
    fun ListOfHostsItem(host: Host) {
        Column(modifier = Modifier.fillMaxWidth().clickable(onClick = AcceptableOrderCheck(host, this)).padding(16.dp)) {
            Row {
                Text(text = host.nickname, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // Only the status "可接单" is drawn in the theme's primary colour; any other status
                // is drawn gray.
                Text(text = host.status, color = if (host.status == "可接单") MaterialTheme.colors.primary else Color.Gray)
            }
            Text(text = "${host.hosttype} · ${host.termtype} · ${AppHelper.extractCity(host.address)}")
            Text(text = host.prices)
            // A missing rating shows "暂无" and a missing count shows 0.
            Text(text = "评分 ${host.rating ?: "暂无"}（${host.noofratings ?: 0}人评分）")
            // The distance line appears only when both the owner's and the host's coordinates are
            // known.
            if (AppHelper.ownerCoordinates != "" && host.coordinates != "") {
                // calculateDistance's result is divided by 1000 and shown with one decimal; for
                // example, 2340 gives "2.3".
                Text(text = "距您 %.1f 公里".format(AppHelper.calculateDistance(AppHelper.ownerCoordinates, host.coordinates) / 1000.0))
            }
        }
        Divider()
    }

    /**
     * The host's details for an owner. readOnly is the owner's view of someone else's data: it
     * offers the host's contact and the order; without it only the details show.
     */
    @Composable
    fun HostInfoScreen(host: Host, readOnly: Boolean) {
        currentScreen = "HostInfo"
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Back leads to the host list whichever screen opened this one.
            TopBar(host.nickname, { setContent { ListOfHostsWrapper(this@MainActivity).invoke() } })
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = "托管类型：${host.hosttype}（${host.termtype}）")
                Text(text = "可托管的宠物：${host.pettype}")
                Text(text = "收费标准：${host.prices}")
                Text(text = "评分：${host.rating ?: "暂无"}（${host.noofratings ?: 0}人评分）")
                Text(text = "所在地：${host.address}")
                Text(text = "自我推介：${host.intro}")
                Spacer(modifier = Modifier.height(16.dp))
                Button(onClick = ShowReviewsAction(host, this@MainActivity)) { Text(text = "查看评价（${host.noofreviews}）") }
                if (readOnly) {
                    // The contact dialog receives the host's nickname, phone and WeChat id as
                    // arguments.
                    Button(onClick = {
                        val contact = df_contactinfo()
                        contact.arguments = Bundle().apply {
                            putString("hostname", host.nickname)
                            putString("phone", host.phone)
                            putString("wechat", host.wechat)
                        }
                        contact.show(supportFragmentManager, "contact")
                    }) { Text(text = "联系托管人") }
                    // The host is stored in hostBuffer before leaving, for the screens that read
                    // it.
                    Button(onClick = {
                        hostBuffer = host
                        setContent { PlaceOrderWrapper(this@MainActivity, host).invoke() }
                    }) { Text(text = "下单") }
                }
            }
        }
    }

    /**
     * The order form. An owner who has not logged in logs in first and comes back here; then the
     * order goes to the server.
     */
    @Composable
    fun PlaceOrderScreen(host: Host) {
        // Each remember(calculation = ...) runs its initialiser once, when the form enters the
        // composition.
        val petName = remember(calculation = EmptyStringState())
        // The pet type starts as the first entry of the host's comma-separated list; "猫,狗" gives
        // "猫", and a list without commas gives the whole string.
        val petType = remember { mutableStateOf(host.pettype.substringBefore(",")) }
        // The start date defaults to today in AppHelper.dateFormat.
        val startDate = remember { mutableStateOf(AppHelper.formatNow(AppHelper.dateFormat)) }
        val length = remember(calculation = EmptyStringState())
        val ownerName = remember(calculation = EmptyStringState())
        val isLongTerm = remember(calculation = BooleanStateFactory)
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            TopBar("向${host.nickname}下单", { setContent { HostInfoSurface(this@MainActivity).invoke() } })
            Column(modifier = Modifier.padding(16.dp)) {
                TextField(value = petName.value, onValueChange = PlaceOrderTextSetter(petName), label = { Text(text = "宠物昵称") })
                TextField(value = petType.value, onValueChange = PlaceOrderTextSetterB(petType), label = { Text(text = "宠物种类") })
                TextField(value = startDate.value, onValueChange = SetTextAction(startDate), label = { Text(text = "开始日期") })
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "长期托管")
                    Switch(checked = isLongTerm.value, onCheckedChange = PlaceOrderToggle(isLongTerm))
                }
                TextField(value = length.value, onValueChange = UpdateStringAction(length),
                    label = { Text(text = if (isLongTerm.value) "托管月数" else "托管天数") })
                TextField(value = ownerName.value, onValueChange = HostFieldUpdater(ownerName), label = { Text(text = "您的称呼") })
                Spacer(modifier = Modifier.height(16.dp))
                Button(onClick = {
                    if (tinyDB.getString("ownerid") == "") {
                        hostBuffer = host
                        lastScreen = currentScreen
                        setContent { HostLoginWrapper(this@MainActivity).invoke() }
                    } else {
                        // The id is null for the server to assign, the status starts as "待接单", and
                        // host.id!! throws if the host has no id.
                        val order = Order(null, "待接单", petType.value, petName.value, host.id!!, host.nickname,
                            tinyDB.getString("ownerid"), ownerName.value, tinyDB.getString("ownerPhone"), tinyDB.getString("ownerAddress"),
                            AppHelper.formatNow(AppHelper.dateFormat), startDate.value, length.value + if (isLongTerm.value) "个月" else "天")
                        val json = Ref.ObjectRef<String>()
                        // Json.encodeToString writes compact output without spaces, so this
                        // literal matches the null id field and removes it whenever another field
                        // follows it.
                        json.element = Json.encodeToString(order).replace("\"id\":null,", "")
                        // PlaceOrderRequest is built inside a lifecycle coroutine, and any
                        // exception from it stops in runCatching.
                        lifecycleScope.launch { runCatching { PlaceOrderRequest(this@MainActivity, json) } }
                    }
                }) { Text(text = "提交订单") }
            }
        }
    }

    private fun loadOwnerOrders() {
        lifecycleScope.launch {
            val url = "$serverDomain$endpointGetOrdersByOwnerId?ownerid=${tinyDB.getString("ownerid")}"
            // A failed request or parse returns from the coroutine and leaves the old list in
            // place.
            val orders = runCatching { Json.decodeFromString<List<Order>>(httpClient.get<String>(url)) }.getOrElse { return@launch }
            // Cleared and refilled together, so the list never mixes old and new orders.
            listOfOrdersByOwnerId.clear()
            listOfOrdersByOwnerId.addAll(orders)
        }
    }

    @Composable
    fun MyHostingsForOwnerScreen() {
        currentScreen = "MyHostingsForOwner"
        // Reloads the owner's orders each time this screen enters the composition.
        LaunchedEffect(Unit) { loadOwnerOrders() }
        Column {
            TopBar("我的托管订单", ::goHome)
            // This text also shows before the first load finishes, because the list is still empty
            // then.
            if (listOfOrdersByOwnerId.isEmpty()) Text(text = "暂无订单", modifier = Modifier.padding(16.dp))
            LazyColumn(content = MyOrderListContent(this@MainActivity))
        }
    }

    @Composable
    fun MyHostingsForOwnerItem(order: Order) {
        OrderItem(order, order.hostname, "${order.petname}（${order.pettype}） ${order.startdate} 起 ${order.hostlength}") {
            // The order is stored in orderBuffer as well as passed to the details wrapper.
            orderBuffer = order
            setContent { OwnerHostingDetailsWrapper(this@MainActivity, order).invoke() }
        }
    }

    /** One order in a list: its title and status, a line under them, and where a tap leads. */
    @Composable
    private fun OrderItem(order: Order, title: String, line: String, onClick: () -> Unit) {
        // clickable comes before padding, so the padded area also takes the tap.
        Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
            Row {
                Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                Text(text = order.status)
            }
            Text(text = line)
        }
        Divider()
    }

    @Composable
    fun HostingDetailsForOwnerScreen(order: Order) {
        currentScreen = "HostingDetailsForOwner"
        Column {
            TopBar("订单详情", { setContent { HostingsOwnerScreen(this@MainActivity) } })
            Column(modifier = Modifier.padding(16.dp)) {
                OrderLines(order)
                // A finished order ("已完成") gets no finish button.
                if (order.status != "已完成") {
                    Button(onClick = {
                        lifecycleScope.launch {
                            // The host is fetched fresh for the rating screen, and if it cannot be
                            // found the tap does nothing.
                            hostBuffer = fetchHost(order.hostid) ?: return@launch
                            // Both buffers are filled before the rating screen opens.
                            orderBuffer = order
                            setContent { AppTheme { FinishHostingContent(this@MainActivity).invoke() } }
                        }
                    }) { Text(text = "完成托管") }
                }
            }
        }
    }

    @Composable
    private fun OrderLines(order: Order) {
        Text(text = "托管人：${order.hostname}")
        Text(text = "宠物：${order.petname}（${order.pettype}）")
        Text(text = "下单日期：${order.orderdate}")
        Text(text = "开始日期：${order.startdate}，托管${order.hostlength}")
        Text(text = "宠物主人：${order.ownername} ${order.ownerphone}")
        Text(text = "地址：${order.owneraddress}")
        Text(text = "状态：${order.status}")
    }

    /** Rating (one to five) and review of a finished hosting. */
    @Composable
    fun FinishHostingScreen(host: Host, order: Order) {
        currentScreen = "FinishHosting"
        // 0 means no star is chosen yet.
        val rating = remember { mutableStateOf(0) }
        val review = remember(calculation = EmptyStringState())
        // There are five click actions, one per star, in star order.
        val stars = listOf(FinishHostingStep1(rating), FinishHostingStep2(rating), FinishHostingStep3(rating),
            FinishHostingStep4(rating), FinishHostingAction2(rating))
        Column {
            TopBar("完成托管", { setContent { OwnerHostingDetailsWrapper(this@MainActivity, order).invoke() } })
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = "请为${host.nickname}的托管评分")
                Row {
                    // Star i is filled when rating > i; for example, a rating of 3 fills the first
                    // three stars.
                    stars.forEachIndexed { i, star ->
                        Text(text = if (rating.value > i) "★" else "☆", fontSize = 32.sp, modifier = Modifier.clickable(onClick = star))
                    }
                }
                TextField(value = review.value, onValueChange = FinishTextChangeHandler(review), label = { Text(text = "评价") })
                Spacer(modifier = Modifier.height(16.dp))
                Button(onClick = OrderCompleteAction(order, host, review, rating, this@MainActivity)) { Text(text = "提交评价") }
            }
        }
    }

    /** The host's hostings, under the host's profile picture. */
    @Composable
    fun MyHostingsForHostScreen() {
        currentScreen = "MyHostingsForHost"
        // Stays null until a download finishes, and Picture draws nothing for null.
        val picture = remember { mutableStateOf<Bitmap?>(null) }
        LaunchedEffect(Unit) {
            // The host is fetched by the stored hostid; if that fails, no picture is loaded.
            val host = fetchHost(tinyDB.getString("hostid")) ?: return@LaunchedEffect
            // Only a host whose profileimage is "custom" has a picture to download.
            if (host.profileimage == "custom") {
                downloadFromCos("/profileImages/profile_${host.id}.jpg", "profile_${host.id}.jpg", CosDownloadListener(HostProfileImageLoader(host, picture)))
            }
        }
        Column {
            TopBar("我的托管", ::goHome)
            Picture(picture.value, "头像")
            LazyColumn(content = OrderListContent(this@MainActivity))
        }
    }

    @Composable
    fun MyHostingsForHostItem(order: Order) {
        OrderItem(order, "${order.petname}（${order.pettype}）", "${order.ownername} ${order.startdate} 起 ${order.hostlength}") {
            // Tapping opens the host-side details of this order.
            setContent { HostingDetailsSurface(this@MainActivity, order).invoke() }
        }
    }

    @Composable
    fun HostingDetailsForHostScreen(order: Order) {
        currentScreen = "HostingDetailsForHost"
        Column {
            TopBar("订单详情", { setContent { MyHostingsForHostWrapper(this@MainActivity).invoke() } })
            Column(modifier = Modifier.padding(16.dp)) {
                OrderLines(order)
                // DialPhoneAction is given the order and this activity to place the call.
                Button(onClick = DialPhoneAction(order, this@MainActivity)) { Text(text = "拨打宠物主人电话") }
            }
        }
    }

    /** Shows a notice that closes itself through the given piece. */
    private fun showNotice(text: String, closer: (df_notification) -> suspend (CoroutineScope) -> Unit) {
        // closer is a function such as ::SelfIntroNotice; called with this notice, it returns the
        // block that runs in the lifecycle scope.
        val notice = df_notification()
        notice.arguments = Bundle().apply {
            putString("title", "温馨提示")
            putString("text", text)
        }
        notice.show(supportFragmentManager, "sign-up notice")
        lifecycleScope.launch(block = closer(notice))
    }

    /**
     * A null uri, an unreadable stream or bytes that are not an image give null; use closes the
     * stream after decoding.
     */
    private fun decode(uri: Uri?): Bitmap? =
        uri?.let { runCatching { contentResolver.openInputStream(it).use(BitmapFactory::decodeStream) }.getOrNull() }

    /**
     * The host's sign-up form, or the change of their data (isEdit) prefilled from hostBuffer. Its
     * checks and the registration are SubmitHostSignUpAction's.
     */
    @Composable
    fun HostSignUpScreen(isEdit: Boolean) {
        currentScreen = "HostSignUp"
        // hostRef is filled from hostBuffer only when editing; the initialisers read it only after
        // checking isEdit, as DogPriceStateFactory does.
        val hostRef = remember { Ref.ObjectRef<Host>().also { if (isEdit) it.element = hostBuffer } }
        // Each initialiser runs once, when the form enters the composition, so a later change to
        // hostBuffer does not refill the form.
        val hasCat = remember(calculation = CatHostingState(isEdit, hostRef))
        val catPrice = remember(calculation = CatPriceStateInitializer(isEdit, hostRef))
        val hasDog = remember(calculation = DogStateInitializer(isEdit, hostRef))
        val dogPrice = remember(calculation = DogPriceStateFactory(isEdit, hostRef))
        val hasFish = remember(calculation = FishFlagStateFactory(isEdit, hostRef))
        val fishPrice = remember(calculation = FishPriceStateFactory(isEdit, hostRef))
        val hasBird = remember(calculation = BirdFlagState(isEdit, hostRef))
        val birdPrice = remember(calculation = BirdPriceState(isEdit, hostRef))
        val hasOther = remember(calculation = OtherPetFlagStateInit(isEdit, hostRef))
        val otherPrice = remember(calculation = OtherPriceStateInit(isEdit, hostRef))
        val shortTerm = remember(calculation = ShortTermFlagState(isEdit, hostRef))
        val longTerm = remember(calculation = LongTermStateInitializer(isEdit, hostRef))
        val bothTerms = remember(calculation = BothTermsHostingState(isEdit, hostRef))
        val partTime = remember(calculation = PartTimeHostingState(isEdit, hostRef))
        val professional = remember(calculation = SpecialtyHostingState(isEdit, hostRef))
        val nickname = remember(calculation = HostNameStateInitializer(isEdit, hostRef))
        val phone = remember(calculation = PhoneStateFactory(isEdit, hostRef))
        val wechat = remember(calculation = WechatStateFactory(isEdit, hostRef))
        val address = remember { mutableStateOf(if (isEdit) hostRef.element.address else "") }
        // area holds "lat:lng" coordinates, which the location button fills from lastPlace.
        val area = remember { mutableStateOf(if (isEdit) hostRef.element.coordinates else "") }
        val selfIntro = remember(calculation = HostTextStateInit(isEdit, hostRef))
        // Both confirmations start unticked, for a change of data as well as for a new sign-up.
        val ageConfirmed = remember(calculation = FalseStateInitializer)
        val lawConfirmed = remember(calculation = BooleanStateFactory)
        val avatarUri = remember { mutableStateOf<Uri?>(null) }
        val licenseUri = remember { mutableStateOf<Uri?>(null) }
        val oldAvatar = remember { mutableStateOf<Bitmap?>(null) }
        val oldLicense = remember { mutableStateOf<Bitmap?>(null) }
        // Keyed on the picked uri, so a new pick decodes again while a plain recomposition does
        // not; decoding runs on the composing thread.
        val avatar = remember(avatarUri.value) { Ref.ObjectRef<Bitmap?>().also { it.element = decode(avatarUri.value) } }
        val license = remember(licenseUri.value) { Ref.ObjectRef<Bitmap?>().also { it.element = decode(licenseUri.value) } }
        // GetContent returns the chosen uri, or null when the user cancels.
        val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), ImageUriSetter(avatarUri))
        val pickLicense = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), ImageUriSetterB(licenseUri))
        // Runs once per entry: it loads the interstitial that follows a submit and, when editing,
        // downloads the current pictures to show until new ones are picked.
        LaunchedEffect(Unit) {
            loadInterstitialAd()
            if (isEdit) {
                downloadFromCos("/profileImages/profile_${hostRef.element.id}.jpg", "oldProfileImage.jpg", CosDownloadListener(OldProfileImageLoader(oldAvatar)))
                downloadFromCos("licenseImages/license_${hostRef.element.id}.jpg", "oldLicenseImage.jpg", CosDownloadListener(LicenseImageLoader(oldLicense)))
            }
        }
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            TopBar(if (isEdit) "修改资料" else "托管人注册", ::goHome)
            Column(modifier = Modifier.padding(16.dp)) {
                // A newly picked picture is shown in place of the downloaded old one.
                Picture(avatar.element ?: oldAvatar.value, "头像")
                Button(onClick = ImagePickAction(pickAvatar)) { Text(text = "选择头像") }
                Text(text = "托管人类型")
                CheckRow("兼职托管", partTime, ClearOtherSetterF(partTime, professional))
                CheckRow("专业托管", professional, ClearOtherSetterG(professional, partTime))
                // The licence picture and its picker appear only for professional hosts.
                if (professional.value) {
                    Picture(license.element ?: oldLicense.value, "营业资质照片")
                    Button(onClick = PickImageLauncherAction(pickLicense)) { Text(text = "选择营业资质照片") }
                }
                Text(text = "可托管的宠物及收费标准(元/天)")
                // Each pet's price field appears only while that pet is ticked.
                PetRow("猫", hasCat, HostSignUpFlagSetter(hasCat), catPrice, HostSignUpTextSetter(catPrice))
                PetRow("狗", hasDog, HostSignUpFlagSetterAlt(hasDog), dogPrice, HostSignUpTextSetter2(dogPrice))
                PetRow("鱼", hasFish, HostSignUpFlagSetterB(hasFish), fishPrice, HostSignUpTextSetterB(fishPrice))
                PetRow("鸟", hasBird, HostSignUpFlagSetterC(hasBird), birdPrice, SignUpTextChangeHandler(birdPrice))
                PetRow("其它", hasOther, SetBooleanStateAction(hasOther), otherPrice, HostNameUpdater(otherPrice))
                Text(text = "托管期限")
                CheckRow("短期托管", shortTerm, ExclusiveGroupSetterB(shortTerm, longTerm, bothTerms))
                CheckRow("长期托管", longTerm, ExclusiveGroupSetterC(longTerm, shortTerm, bothTerms))
                CheckRow("长短期托管", bothTerms, ExclusiveGroupSetterD(bothTerms, shortTerm, longTerm))
                TextField(value = nickname.value, onValueChange = HostFieldUpdater(nickname), label = { Text(text = "昵称") })
                TextField(value = phone.value, onValueChange = SignUpFieldUpdater(phone), label = { Text(text = "手机号") })
                TextField(value = wechat.value, onValueChange = SignUpValueUpdater(wechat), label = { Text(text = "微信号") })
                TextField(value = address.value, onValueChange = SetTextAction(address), label = { Text(text = "详细地址") })
                // lastPlace gives nothing without permission or a fix; otherwise area gets
                // "lat:lng" and the address is overwritten only when the geocoder found a line.
                TextButton(onClick = {
                    val (coordinates, place) = lastPlace() ?: return@TextButton
                    area.value = coordinates
                    place?.getAddressLine(0)?.let { address.value = it }
                }) { Text(text = "获取我的位置") }
                TextField(value = selfIntro.value, onValueChange = UpdateStringAction(selfIntro), label = { Text(text = "自我推介") })
                // Each help button opens a notice whose closing is handled by the function passed
                // with it.
                TextButton(onClick = { showNotice("请介绍您养宠物的经验、家里的环境和能为宠物做的事", ::SelfIntroNotice) }) { Text(text = "怎样写自我推介？") }
                CheckRow("我已年满18岁", ageConfirmed, SignUpSwitchHandler(ageConfirmed))
                TextButton(onClick = { showNotice("托管人须年满18岁，才能对托管的宠物负责", ::AgeNotice) }) { Text(text = "为什么要年满18岁？") }
                CheckRow("我所在地区的法规允许我托管宠物", lawConfirmed, SignUpStateSetter(lawConfirmed))
                TextButton(onClick = { showNotice("有些地区不允许个人有偿托管宠物，请先了解当地的法规", ::LocalLawNotice) }) { Text(text = "为什么要确认法规？") }
                Spacer(modifier = Modifier.height(16.dp))
                // Every form state, this activity and fresh refs go to SubmitHostSignUpAction in
                // one call.
                Button(onClick = {
                    // each submit starts from empty summaries, which the action fills
                    SubmitHostSignUpAction(isEdit, this@MainActivity, Ref.ObjectRef<String>().also { it.element = "" },
                        Ref.ObjectRef<String>().also { it.element = "" }, Ref.BooleanRef(), Ref.ObjectRef<String>().also { it.element = "" },
                        Ref.ObjectRef<String>().also { it.element = "" }, licenseUri, avatarUri, hasCat, catPrice, hasDog, dogPrice,
                        hasFish, fishPrice, hasBird, birdPrice, hasOther, otherPrice, shortTerm, longTerm, bothTerms, partTime,
                        professional, oldLicense, nickname, phone, wechat, address, selfIntro, oldAvatar, area, avatar, license,
                        ageConfirmed, lawConfirmed).invoke()
                }) { Text(text = if (isEdit) "提交修改" else "提交注册") }
            }
        }
    }

    @Composable
    private fun Picture(bitmap: Bitmap?, description: String) {
        // A null bitmap draws nothing; otherwise the picture is shown at 80 dp.
        if (bitmap != null) Image(bitmap = bitmap.asImageBitmap(), contentDescription = description, modifier = Modifier.size(80.dp))
    }

    @Composable
    private fun CheckRow(text: String, checked: MutableState<Boolean>, onCheckedChange: (Boolean) -> Unit) {
        // The whole row is one toggleable target and the Checkbox has no handler of its own, so
        // tapping the label also flips the state.
        Row(modifier = Modifier.toggleable(value = checked.value, onValueChange = onCheckedChange), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = checked.value, onCheckedChange = null)
            Text(text = text)
        }
    }

    @Composable
    private fun PetRow(pet: String, checked: MutableState<Boolean>, onCheckedChange: (Boolean) -> Unit,
                       price: MutableState<String>, onPriceChange: (String) -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CheckRow(pet, checked, onCheckedChange)
            // Unticking hides the price field but keeps its text in the state.
            if (checked.value) TextField(value = price.value, onValueChange = onPriceChange, label = { Text(text = "${pet}的收费") })
        }
    }

    /** Login by phone for the role chosen on the home page: typed, one-click, or by SMS code. */
    @Composable
    fun HostLoginScreen() {
        currentScreen = "HostLogin"
        val phone = remember(calculation = EmptyStringState())
        Column {
            TopBar("手机号登录", ::goHome)
            Column(modifier = Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                TextField(value = phone.value, onValueChange = SetTextAction(phone), label = { Text(text = "手机号") })
                Spacer(modifier = Modifier.height(16.dp))
                // Only a number that AppHelper.isValidPhone accepts is looked up; otherwise a
                // toast asks for a correct number.
                Button(onClick = {
                    if (AppHelper.isValidPhone(phone.value)) lookUpPhone(phone.value)
                    else Toast.makeText(this@MainActivity, "手机号格式有误，请输入正确的手机号", Toast.LENGTH_LONG).show()
                }) { Text(text = "登录") }
                Button(onClick = {
                    LoginListenerAdapter(oneClickListener).loginLauncher.launchLogin(this@MainActivity, LoginSettings.ExpandData())
                }) { Text(text = "本机号码一键登录") }
                TextButton(onClick = {
                    startActivity(Intent(this@MainActivity, activity_login::class.java).putExtra("role", tinyDB.getInt("role")))
                }) { Text(text = "短信验证码登录") }
                // Sign-up is offered only to the host role.
                if (tinyDB.getInt("role") == AppHelper.roleHost) {
                    TextButton(onClick = { setContent { SignUpScreen(this@MainActivity) } }) { Text(text = "注册成为托管人") }
                }
            }
        }
    }

    /** The host's own page: their hostings and the change of their data. */
    @Composable
    fun MineHostScreen() {
        currentScreen = "MineHost"
        Column {
            TopBar("我的", ::goHome)
            Column(modifier = Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // An empty hostid means the host is logged out, so only login is offered.
                if (tinyDB.getString("hostid") == "") {
                    Button(onClick = { lastScreen = currentScreen; setContent { HostLoginWrapper(this@MainActivity).invoke() } }) { Text(text = "登录") }
                } else {
                    Button(onClick = { setContent { MyHostingsForHostWrapper(this@MainActivity).invoke() } }) { Text(text = "我的托管") }
                    Button(onClick = {
                        lifecycleScope.launch {
                            // The host is fetched fresh before the edit form opens, and if the
                            // fetch fails the tap does nothing.
                            hostBuffer = fetchHost(tinyDB.getString("hostid")) ?: return@launch
                            setContent { HostSignUpContent(this@MainActivity).invoke() }
                        }
                    }) { Text(text = "修改资料") }
                }
            }
        }
    }

    /** The owner's own page: their orders, after login. */
    @Composable
    fun MineOwnerScreen() {
        currentScreen = "MineOwner"
        Column {
            TopBar("我的", ::goHome)
            Column(modifier = Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // An empty ownerid means the owner is logged out.
                if (tinyDB.getString("ownerid") == "") {
                    Button(onClick = {
                        tinyDB.putInt("role", AppHelper.roleOwner)
                        lastScreen = currentScreen
                        setContent { HostLoginWrapper(this@MainActivity).invoke() }
                    }) { Text(text = "登录") }
                } else {
                    Text(text = tinyDB.getString("ownerPhone"))
                    Button(onClick = { setContent { MyHostingsForOwnerWrapper(this@MainActivity).invoke() } }) { Text(text = "我的托管订单") }
                }
            }
        }
    }

    companion object {
        /**
         * 30 seconds between polling rounds.
         */
        const val POLL_INTERVAL_MS = 30_000L
        /**
         * Passed as the region to every COS service that cosTransfers builds.
         */
        const val COS_REGION = "ap-shanghai"

        /**
         * Plain setters the small action classes use to write a state; each one only assigns the
         * given value.
         */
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
