/*
 * Checks AppHelper's input rules, distance and price parsing, city extraction from an address, the
 * date helpers, bitmap scaling, screen width in dp and the reachability check. The display tests
 * run under a Robolectric qualifier of 360 by 640 dp at xxhdpi, and the reachability test uses
 * real local sockets.
 */
package app.util

import android.graphics.Bitmap
import android.app.Activity
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** AppHelper's rules and the date helpers. */
@RunWith(RobolectricTestRunner::class)
class AppHelperTest {
    @Test
    fun phonesAndCodesAreChecked() {
        // A phone is valid here with 11 digits starting with 1; one starting with 2, or only 10
        // digits, is rejected.
        assertTrue(AppHelper.isValidPhone("13812345678"))
        assertFalse(AppHelper.isValidPhone("23812345678"))
        assertFalse(AppHelper.isValidPhone("1381234567"))
        // A verify code needs four digits, and a leading zero still counts, so "0123" passes while
        // three digits or an empty string fail.
        assertTrue(AppHelper.isValidVerifyCode("0123"))
        assertFalse(AppHelper.isValidVerifyCode("123"))
        assertFalse(AppHelper.isValidVerifyCode(""))
    }

    @Test
    fun distancesAndPricesAreComputed() {
        // Positions are "latitude:longitude" strings; one degree of latitude apart gives 111195,
        // and the result is a whole number.
        assertEquals(111195, AppHelper.calculateDistance("30:120", "31:120"))
        assertEquals(0, AppHelper.calculateDistance("30:120", "30:120"))
        // An argument without its colon throws rather than returning a distance.
        assertTrue(runCatching { AppHelper.calculateDistance("30", "31:120") }.isFailure)
        // Prices are "name:N元/天" entries joined by commas, and the highest N is returned: of 30,
        // 50 and 5 that is 50.
        assertEquals(50, AppHelper.findMaxPrice("猫:30元/天,狗:50元/天,鱼:5元/天"))
    }

    @Test
    fun theCityIsCutFromAnAddress() {
        // The name after the province or region is returned, through a municipality, an autonomous
        // prefecture, a county and the other county-level endings, and an empty string when no
        // such part is found.
        assertEquals("深圳市", AppHelper.extractCity("广东省深圳市南山区"))
        assertEquals("乌鲁木齐市", AppHelper.extractCity("新疆维吾尔自治区乌鲁木齐市天山区"))
        assertEquals("伊宁市", AppHelper.extractCity("新疆维吾尔自治区伊犁哈萨克自治州伊宁市"))
        assertEquals("上海市", AppHelper.extractCity("上海市黄浦区"))
        assertEquals("安吉县", AppHelper.extractCity("浙江省安吉县递铺镇"))
        assertEquals("阿荣旗", AppHelper.extractCity("内蒙古自治区阿荣旗"))
        assertEquals("锡林郭勒盟", AppHelper.extractCity("内蒙古自治区锡林郭勒盟"))
        assertEquals("", AppHelper.extractCity("某地"))
    }

    @Test
    fun datesAreCountedAndFormatted() {
        val format = SimpleDateFormat("yyyy年MM月dd日")
        // The count includes the given day, so today gives 1 and ten days ago gives 11.
        assertEquals(1, AppHelper.getDaysSince(format.format(Date())))
        val tenDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -10) }.time
        assertEquals(11, AppHelper.getDaysSince(format.format(tenDaysAgo)))
        // formatDateString drops the leading zeros of month and day, and false leaves out the
        // year.
        assertEquals("2020年1月4日", "2020-01-04".formatDateString(true))
        assertEquals("1月4日", "2020-01-04".formatDateString(false))
        assertEquals(SimpleDateFormat("yyyyMMdd").format(Date()), AppHelper.formatNow("yyyyMMdd"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun bitmapsAreScaledAndScreenWidthsGivenInDp() {
        // The longer side is brought to the given size and the other keeps the ratio: 400 by 200
        // becomes 100 by 50, and 200 by 400 becomes 50 by 100.
        val wide = AppHelper.scaleBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100)
        assertEquals(listOf(100, 50), listOf(wide.width, wide.height))
        val tall = AppHelper.scaleBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100)
        assertEquals(listOf(50, 100), listOf(tall.width, tall.height))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(360, AppHelper.getScreenWidth(activity))
        // With the density set to 2.75, 1080 gives 393, that is 1080 / 2.75 = 392.7 rounded.
        assertEquals(393, AppHelper.dpToPx(1080, activity.also { it.resources.displayMetrics.density = 2.75f }))
    }

    @Test
    fun reachabilityIsAConnectWithinTheTimeout() {
        // A port with a listening socket connects within the timeout, so it is reachable.
        ServerSocket(0).use { open -> assertTrue(AppHelper.isHostReachable("127.0.0.1", open.localPort, 1000)) }
        // The socket is closed once use ends, so its port no longer accepts and the check returns
        // false.
        val closed = ServerSocket(0).use { it.localPort }
        assertFalse(AppHelper.isHostReachable("127.0.0.1", closed, 1000))
    }
}
