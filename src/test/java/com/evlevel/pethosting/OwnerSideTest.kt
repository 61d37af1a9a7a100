/*
 * Runs the owner and host flows of MainActivity against a fresh TestBackend per test, seeded with
 * three hosts. Each test starts with the terms agreed and the owner placed in Hangzhou. Setup runs
 * in this order: backend, then TinyDB keys, then activity, so the first screen reads both the
 * stored keys and the live server. The tests click through Compose screens by their text and read
 * results from three places: the activity's public lists and currentScreen, TinyDB, and direct
 * calls to the backend. Helpers fetch host JSON, log an owner in by phone and place orders, so
 * that later steps can be checked against what the server stored.
 */
package com.evlevel.pethosting

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.util.AppHelper
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import util.TinyDB

/** The owner side: browsing and filtering hosts, host details, orders, finishing a hosting, phone login and polling messages, against the stand-in backend's three seed hosts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OwnerSideTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<application>()
    private val tinyDB = TinyDB(app)
    private lateinit var backend: TestBackend
    /**
     * Screens destroys the activities and dismisses their dialogs after each test, so a window
     * left open cannot stall the next test.
     */
    @get:Rule
    val screens = Screens()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // A new backend each test, closed in stop(), so every test begins from the seed data.
        backend = TestBackend()
        tinyDB.putString("isTermsAgreed", "true")
        // the owner is in Hangzhou, nearest to host 3
        tinyDB.putString("ownerCoordinates", "30.2741:120.1551")
        tinyDB.putString("ownerProvince", "浙江省")
        activity = screens.start(MainActivity::class.java)
    }

    @After
    fun stop() = backend.server.close()

    /**
     * Host nicknames in the order the activity holds them, which is the order shown.
     */
    private fun shownHosts() = activity.listOfHosts.map { it.nickname }

    private fun openHostList() {
        compose.click("我是宠物主人，找托管人")
        // All three seed hosts must be loaded before a test reads or filters the list.
        compose.until { activity.listOfHosts.size == 3 }
    }

    /**
     * Fetches every host from the backend and keeps the one whose id matches. first throws if no
     * host has that id.
     */
    private fun hostJson(id: String) = Json.parseToJsonElement(backend.call("GetHosts")).jsonArray.map { it.jsonObject }
        .first { it["id"]!!.jsonPrimitive.content == id }

    private fun logInOwner(phone: String) {
        compose.waitForText("手机号")
        compose.onNodeWithText("手机号").performTextInput(phone)
        compose.click("登录")
        // A login counts as done once an ownerid has been stored.
        compose.until { tinyDB.getString("ownerid") != "" }
    }

    @Test
    fun hostsComeNearestFirstOneItemEach() {
        openHostList()
        assertEquals(listOf("西湖猫舍", "小王托管", "北京宠物之家"), shownHosts())
        compose.waitForText("距您 164.9 公里")
        // a host with no coordinates comes last, whatever the order it arrives in
        val (hangzhou, _, beijing) = activity.listOfHosts.toList()
        val noPlace = hangzhou.copy(nickname = "无坐标", coordinates = "")
        // Whatever order the hosts are given in, the comparator puts the host with empty
        // coordinates last, after the hosts that have coordinates.
        assertEquals(listOf(hangzhou, beijing, noPlace), listOf(beijing, noPlace, hangzhou).sortedWith(HostComparator()))
    }

    @Test
    fun theFilterNeedsBothGroupsAndNarrowsTheList() {
        openHostList()
        compose.click("筛选")
        compose.waitForText("筛选托管人")
        // boxes: own province, host type 全部/专业/兼职, pet type 全部/猫/狗/鱼/鸟/其它
        val boxes = compose.onAllNodes(isToggleable())
        // Going by the order listed above, index 4 is the pet group's "all" box. Unticking it
        // leaves that group empty, so confirming is refused with the toast.
        boxes[4].performClick()
        compose.click("确定")
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast())
        // nothing chosen in either group is refused too
        boxes[1].performClick()
        compose.click("确定")
        assertEquals(2, ShadowToast.shownToastCount())
        boxes[2].performClick()
        // Ticking "professional" in one group and "dog" in the other leaves only the Beijing host.
        boxes[6].performClick()
        compose.click("确定")
        compose.until { shownHosts() == listOf("北京宠物之家") }
        assertEquals("true", tinyDB.getString("isFilterEnabled"))
        compose.click("筛选")
        compose.click("取消")
        // Cancelling the reopened dialog keeps the stored box states.
        assertEquals("true", tinyDB.getString("filterHostTypeProChecked"))
    }

    @Test
    fun onlyAnAcceptingHostOpensWithItsReviewsAndContact() {
        openHostList()
        compose.click("西湖猫舍")
        // Clicking a host that has paused taking orders only shows that label. The activity stays
        // on the list screen.
        compose.onNodeWithText("暂停接单").assertExists()
        assertEquals("ListOfHosts", activity.currentScreen)
        compose.click("小王托管")
        compose.click("查看评价（2）")
        compose.waitForText("猫咪很开心")
        compose.click("关闭")
        compose.click("联系托管人")
        compose.waitForText("13900000001")
        // the dialog's buttons: dial, copy WeChat, close
        val buttons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("13900000001")))
        buttons[0].performClick()
        val dial = shadowOf(activity).nextStartedActivity
        // Dialing starts an ACTION_DIAL intent with a tel: URI and does not place a call.
        assertEquals(Intent.ACTION_DIAL to "tel:13900000001", dial.action to dial.dataString)
        buttons[1].performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("wang_pets", clipboard.primaryClip!!.getItemAt(0).text)
        compose.waitForText("已复制到剪贴板")
        // turned within the notice's three seconds, the screen shows the notice on, and it still closes
        activity = screens.recreate(activity)
        compose.waitForText("已复制到剪贴板")
        activity.waitForNoticesToClose()
    }

    @Test
    fun anOrderWaitsForLoginThenReachesTheServerAndTheOwnersHostings() {
        openHostList()
        compose.click("小王托管")
        compose.click("下单")
        // Submitting with no ownerid stored leads to the phone login first. The order form follows
        // once logged in.
        compose.click("提交订单")
        logInOwner("13800000005")
        compose.waitForText("宠物昵称")
        compose.onNodeWithText("宠物昵称").performTextInput("咪咪")
        compose.onNodeWithText("托管天数").performTextInput("5")
        compose.onNodeWithText("您的称呼").performTextInput("李女士")
        compose.click("提交订单")
        compose.waitForText("您已下单")
        // Placing the order also stores the owner role.
        assertEquals(AppHelper.roleOwner, tinyDB.getInt("role"))
        val ownerId = tinyDB.getString("ownerid")
        // single fails unless the new owner has exactly one order. The five fields checked are the
        // host id, the typed pet name and days, the pet type and the login phone.
        val order = Json.parseToJsonElement(backend.call("GetOrdersByOwnerId?ownerid=$ownerId")).jsonArray.single().jsonObject
        assertEquals(listOf("1", "咪咪", "猫", "5天", "13800000005"),
            listOf("hostid", "petname", "pettype", "hostlength", "ownerphone").map { order[it]!!.jsonPrimitive.content })
        compose.until { activity.currentScreen == "MyHostingsForOwner" }
        compose.waitForText("小王托管")
        activity.waitForNoticesToClose()
    }

    @Test
    fun theOrderNoticeTurnedWithTheScreenStillCloses() {
        // AddOwner's response body is the new owner's id. With it stored in advance, submitting
        // skips the login step.
        tinyDB.putString("ownerid", backend.call("AddOwner", """{"phone":"13800000008","wechat":"","coordinates":"","address":""}"""))
        openHostList()
        compose.click("小王托管")
        compose.click("下单")
        compose.click("提交订单")
        compose.waitForText("您已下单")
        activity = screens.recreate(activity)
        compose.waitForText("您已下单")
        activity.waitForNoticesToClose()
    }

    private fun placeOrders(ownerId: String) {
        for ((host, pet) in listOf("1" to "咪咪", "2" to "旺财")) {
            // Places one order for host 1 and one for host 2, both for the same owner. Each host
            // name is copied from the backend's own record, so it matches what the list shows.
            backend.call("PlaceOrder?idForAuth=$ownerId", """{"status":"待接单","pettype":"猫","petname":"$pet","hostid":"$host",
                "hostname":"${hostJson(host)["nickname"]!!.jsonPrimitive.content}","ownerid":"$ownerId","ownername":"李女士",
                "ownerphone":"13800000006","owneraddress":"杭州","orderdate":"2026-12-01","startdate":"2026-12-10","hostlength":"3天"}""")
        }
    }

    @Test
    fun theOwnersHostingsListEachOrderAndFinishingOneRatesTheHost() {
        val ownerId = backend.call("AddOwner", """{"phone":"13800000006","wechat":"","coordinates":"","address":""}""")
        placeOrders(ownerId)
        tinyDB.putString("ownerid", ownerId)
        compose.click("我的")
        compose.click("我的托管订单")
        compose.until { activity.listOfOrdersByOwnerId.size == 2 }
        compose.click("小王托管")
        compose.waitForText("宠物：咪咪（猫）")
        compose.click("完成托管")
        compose.waitForText("请为小王托管的托管评分")
        // Clicks the fourth hollow star as the rating.
        compose.onAllNodesWithText("☆")[3].performClick()
        compose.onNodeWithText("评价").performTextInput("很负责")
        compose.click("提交评价")
        compose.waitForText("感谢您的评价！")
        val host = hostJson("1")
        // After the review, 13 ratings average 4.462, so the ratings now total about 58 (13 ×
        // 4.462 ≈ 58). The new review is appended last to the "|"-joined reviews, making 3.
        assertEquals(listOf("4.462", "13", "3", "很细心|猫咪很开心|很负责"),
            listOf("rating", "noofratings", "noofreviews", "reviews").map { host[it]!!.jsonPrimitive.content })
        val order = Json.parseToJsonElement(backend.call("GetOrdersByOwnerId?ownerid=$ownerId")).jsonArray
            .first { it.jsonObject["hostid"]!!.jsonPrimitive.content == "1" }.jsonObject
        assertEquals("已完成", order["status"]!!.jsonPrimitive.content)
        activity.waitForNoticesToClose()
    }

    @Test
    fun phoneLoginFindsTheHostOrTellsAnUnknownOneToRegisterAndPollsMessages() {
        compose.click("我是托管人，接托管")
        compose.waitForText("手机号")
        compose.onNodeWithText("手机号").performTextInput("139")
        compose.click("登录")
        // "139" is too short for a phone number, so login is refused with a toast.
        assertEquals("手机号格式有误，请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // The field is found by the text already in it, and the digits are appended, which makes
        // an 11-digit number that no host has registered.
        compose.onNodeWithText("139").performTextInput("00000009")
        compose.click("登录")
        compose.waitForText("您还没有注册，请先注册")
        // Queued for host 2 before login, so that host's polling picks it up once logged in.
        backend.server.queueMessage("2", "host", "您有新的托管订单：旺财（狗）")
        compose.onNodeWithText("手机号").performTextInput("13900000002")
        compose.click("登录")
        compose.until { tinyDB.getString("hostid") == "2" }
        compose.waitForText("您有新的托管订单：旺财（狗）")
        // Advancing the clock by three seconds lets the message dialog close by itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        compose.until { activity.supportFragmentManager.findFragmentByTag("polling message") == null }
        assertEquals("MyHostingsForHost", activity.currentScreen)
        activity.waitForNoticesToClose()
    }

    @Test
    fun oneClickLoginLooksUpTheSimsNumber() {
        // Re-running the application's onCreate lets its location lookup fill
        // AppHelper.ownerLocation before the order flow starts.
        app.onCreate()
        compose.until { AppHelper.ownerLocation != "" }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS)
        // With the phone permissions granted and the SIM number set, one-click login reads this
        // number, stores it as ownerPhone and registers the owner.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13800000007")
        openHostList()
        compose.click("小王托管")
        compose.click("下单")
        compose.click("提交订单")
        compose.click("本机号码一键登录")
        compose.until { tinyDB.getString("ownerPhone") == "13800000007" }
        compose.until { tinyDB.getString("ownerid") != "" }
        compose.waitForText("您已注册成功")
        activity.waitForNoticesToClose()
    }
}
