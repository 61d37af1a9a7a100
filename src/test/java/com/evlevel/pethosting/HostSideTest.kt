/*
 * Walks the host's screens in MainActivity through Compose semantics, against a fresh TestBackend
 * per test and a temporary folder that serves as the COS storage. Each test first agrees the terms
 * and reruns the application start so the config values are in place before MainActivity opens.
 * The helpers tap, type and pick images through the activity-result path, and stored and cosFile
 * read back what the backend and the storage hold. The tests cover the sign-up checks in their
 * order, a professional sign-up with images and a later change, and a host's list of orders with
 * dialling the owner.
 */
package com.evlevel.pethosting

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.util.AppHelper
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.TinyDB

/** The host side: the host's hostings, sign-up and change, the "mine" pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HostSideTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()
    private val app = ApplicationProvider.getApplicationContext<application>()
    private val tinyDB = TinyDB(app)
    /**
     * A new folder per test, so images from one test are never found by another.
     */
    private val cos = Files.createTempDirectory("cos").toFile()
    private lateinit var backend: TestBackend
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The property is set before the start so the storage writes land in the temporary folder.
        System.setProperty("standin.cos.dir", cos.path)
        backend = TestBackend()
        tinyDB.putString("isTermsAgreed", "true")
        // the config values (COS bucket and keys among them) and the ad SDKs come with the start
        AppHelper.accountId = ""
        // accountId is cleared beforehand so this wait sees values from this start and not ones
        // left by an earlier test.
        app.onCreate()
        waitFor { AppHelper.accountId != "" && AppHelper.hostLocation != "" && AppHelper.sessionToken != "" }
        activity = screens.start(MainActivity::class.java)
    }

    @After
    fun stop() = backend.server.close()

    /**
     * GetHosts returns a JSON array of hosts; the one whose id field matches is picked, and a
     * missing one fails through first.
     */
    private fun stored(id: String): JsonObject = Json.parseToJsonElement(backend.call("GetHosts")).jsonArray
        .map { it.jsonObject }.first { it["id"]!!.jsonPrimitive.content == id }

    /**
     * Every field is read as a primitive's content string, so numbers and text compare alike.
     */
    private fun JsonObject.fields(vararg keys: String) = keys.map { this[it]!!.jsonPrimitive.content }

    /**
     * Uploaded files sit under the region folder and the hostLocation value fetched at the start.
     */
    private fun cosFile(path: String) = File(cos, "ap-shanghai/${AppHelper.hostLocation}/$path")

    /**
     * A real 400 by 200 PNG is written so image decoding has something to read.
     */
    private fun image(): Uri = File.createTempFile("picked", ".png").also {
        ImageIO.write(BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", it)
    }.let(Uri::fromFile)

    /**
     * The click starts an activity for a result; its request is taken from the shadow and answered
     * with RESULT_OK and the image's URI, as a picker would.
     */
    private fun pick(button: String) {
        compose.onNodeWithText(button).performScrollTo().performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image()))
    }

    /**
     * Waits until some node carries the content description, that is until the picture has been
     * loaded and drawn.
     */
    private fun waitForPicture(description: String) =
        compose.until { compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextInput(text)

    /**
     * Each submit shows only the first unmet requirement, so the message after each fix names the
     * next one.
     */
    private fun submitShows(message: String) {
        tap("提交注册")
        compose.waitForText(message)
    }

    private fun openSignUp() {
        compose.click("我是托管人，接托管")
        compose.click("注册成为托管人")
        compose.waitForText("托管人注册")
    }

    @Test
    fun eachMissingThingIsToldInTheActionsOrderAndAFullFormRegisters() {
        openSignUp()
        tap("兼职托管")
        submitShows("请选择您是兼职托管还是专业托管")
        tap("专业托管")
        submitShows("请选择您的营业资质照片")
        tap("兼职托管")
        submitShows("请选择您能托管的宠物种类")
        tap("猫")
        submitShows("请把收费标准(元/天)输入完整")
        type("猫的收费", "30")
        submitShows("请输入您的昵称")
        type("昵称", "小李")
        submitShows("请输入您的手机号(11位数字)")
        type("手机号", "1390000")
        submitShows("请输入您的手机号(11位数字)")
        type("手机号", "0010")
        submitShows("请输入您的微信号")
        type("微信号", "li_pets")
        submitShows("请输入或获取您的详细地址")
        type("详细地址", "杭州市西湖区文三路5号")
        submitShows("请输入您的自我推介")
        type("自我推介", "养猫十年")
        submitShows("请确认您的年龄是18岁以上")
        tap("我已年满18岁")
        submitShows("请确认您所在地区的法规允许您托管宠物")
        tap("我所在地区的法规允许我托管宠物")
        tap("提交注册")
        // A successful sign-up stores the new host's id, 4 for the first host this backend adds.
        compose.until { tinyDB.getString("hostid") == "4" }
        // A host with no picture is stored with profileimage "default", and the term type not
        // chosen here comes out as its first option.
        assertEquals(listOf("小李", "兼职托管", "猫", "短期托管", "猫:30元/天", "13900000010", "default", "可接单"),
            stored("4").fields("nickname", "hosttype", "pettype", "termtype", "prices", "phone", "profileimage", "status"))
        assertEquals(AppHelper.roleHost, tinyDB.getInt("role"))
        // the completion notice leads to the hostings
        compose.until { activity.currentScreen == "MyHostingsForHost" }
        // The notices are left to close before the test ends.
        activity.waitForNoticesToClose()
    }

    @Test
    fun aProfessionalSignsUpWithImagesThenChangesTheData() {
        // The permission and a last known GPS fix let the location button fill the coordinates
        // stored as "30.27:120.15".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.15 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        openSignUp()
        pick("选择头像")
        tap("专业托管")
        pick("选择营业资质照片")
        tap("猫")
        type("猫的收费", "30")
        tap("狗")
        type("狗的收费", "50")
        tap("长短期托管")
        type("昵称", "专业宠物店")
        type("手机号", "13900000011")
        type("微信号", "pro_pets")
        type("详细地址", "杭州市")
        tap("获取我的位置")
        type("自我推介", "十年经验")
        tap("我已年满18岁")
        tap("我所在地区的法规允许我托管宠物")
        tap("提交注册")
        // Two prices join as one comma-separated list, and the picked avatar is stored as
        // "custom".
        compose.until { tinyDB.getString("hostid") == "4" }
        assertEquals(listOf("专业托管", "猫,狗", "长短期托管", "猫:30元/天,狗:50元/天", "30.27:120.15", "custom"),
            stored("4").fields("hosttype", "pettype", "termtype", "prices", "coordinates", "profileimage"))
        // The avatar and the licence photo are uploaded as profile_4.jpg and licence_4.jpg under
        // the storage folder.
        compose.until { cosFile("profileImages/profile_4.jpg").isFile && cosFile("licenseImages/license_4.jpg").isFile }
        // the interstitial shows first, then the notice
        compose.until { activity.currentScreen == "MyHostingsForHost" }
        // The avatar is shown on the hostings page before the test moves on to the change form.
        waitForPicture("头像")
        compose.click("返回")
        compose.click("我的")
        compose.click("修改资料")
        compose.waitForText("专业宠物店")
        waitForPicture("营业资质照片")
        // The nickname field is found by its current text and replaced whole.
        compose.onNodeWithText("专业宠物店").performScrollTo().performTextReplacement("专业宠物之家")
        // the confirmations are given again on each change
        tap("提交修改")
        // The first change is submitted without the confirmations, so the age confirmation is
        // asked for again.
        compose.waitForText("请确认您的年龄是18岁以上")
        tap("我已年满18岁")
        tap("我所在地区的法规允许我托管宠物")
        tap("提交修改")
        // the ad, then the completion notice, which leads to the hostings
        compose.until { activity.currentScreen == "MyHostingsForHost" }
        // and their avatar, fetched and set off the main thread: set after the test's last idle, its
        // snapshot notice would be cleared with the looper, and Compose would never idle again
        waitForPicture("头像")
        // The nickname changed while pet types and term type keep the values from sign-up.
        assertEquals(listOf("4", "专业宠物之家", "猫,狗", "长短期托管"), stored("4").fields("id", "nickname", "pettype", "termtype"))
        activity.waitForNoticesToClose()
    }

    @Test
    fun theHostSeesTheirOrdersAndDialsTheOwner() {
        // Opening the mine tab first shows the login view, and the host id and role are stored
        // afterwards.
        compose.click("我的")
        compose.waitForText("登录")
        tinyDB.putString("hostid", "2")
        tinyDB.putInt("role", AppHelper.roleHost)
        // AddOwner returns the new owner's id, which authorises the two orders placed for host 2.
        val ownerId = backend.call("AddOwner", """{"phone":"13800000008","wechat":"","coordinates":"","address":""}""")
        for (pet in listOf("旺财", "来福")) {
            backend.call("PlaceOrder?idForAuth=$ownerId", """{"status":"待接单","pettype":"狗","petname":"$pet","hostid":"2",
                "hostname":"北京宠物之家","ownerid":"$ownerId","ownername":"张先生","ownerphone":"13800000008",
                "owneraddress":"北京","orderdate":"2026-12-01","startdate":"2026-12-10","hostlength":"3天"}""")
        }
        // An avatar for host 2 is written straight to the storage path where the hostings screen
        // looks for it.
        cosFile("profileImages/profile_2.jpg").apply { parentFile.mkdirs(); writeBytes(File(image().path).readBytes()) }
        // Going back and opening the mine tab again brings up the host pages now that the role is
        // stored.
        compose.click("返回")
        compose.click("我的")
        compose.click("我的托管")
        compose.waitForText("来福（狗）")
        compose.waitForText("旺财（狗）")
        waitForPicture("头像")
        compose.click("来福（狗）")
        compose.waitForText("宠物主人：张先生 13800000008")
        compose.click("拨打宠物主人电话")
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13800000008", dial.action to dial.dataString)
        // The later order comes first in the list.
        assertTrue(activity.getListOfOrdersByHostId().map { it.petname } == listOf("来福", "旺财"))
    }
}
