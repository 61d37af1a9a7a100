/*
 * Holds app-wide mutable state (locations, session and account values, role, phone and district
 * text) next to stateless helpers for input validation, location-permission dialogs, distance
 * between "lat:lng" strings, bitmap and screen scaling, Chinese address and date parsing, and
 * price extraction. The state is plain vars on a singleton, so any caller can read or overwrite
 * them without synchronization. dataStore and externalDir are built from the application context
 * when the object is first accessed, so that context must already be available then.
 */
package app.util

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import com.evlevel.pethosting.R
import com.evlevel.pethosting.application
import date.DateUnit
import date.DateUtils
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import util.TinyDB
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object AppHelper {
    public var cipherText =
            "9EQ4Ae5/alO9FXpdL3v1IObsDXf1ttChx/9cEGybS3jfLtBfi5W4R4lVRQXurCTPpGHruWQQlj4x3mYSLUIwmZ2C4urbl7PH+4aS/Ks07w3B8gUkjJFk263ZDCpQsdWmDhAXfWW8UedT+YGC6vatydzUPLrRX4FWD6cmYUZyjIGfrIttzVeqHKtuvOjg7CU1tIJpmQZ1mAFweYgKoUxDNABv/YWfALXdvPFuD0xyxiVZaefB9mOwm/lOe6EWSeyj8nwpKMKx3G+S9RXJ1oDEe5YtKdl14pPyCFbLlNV/LyO0+PuyCa6JI2naifyqvFcj"
    public var ownerLocation = ""
    public var hostLocation = ""
    public var sessionToken: String? = ""
    public var accountId = ""
    public var sdkId: String = "YOUR_SDK_ID"
    public var secondaryCode: String = "YOUR_SECONDARY_CODE"
    public var tertiaryCode: String = "YOUR_TERTIARY_CODE"
    public var chineseVariant: String = "simplified"

    val firstOption = 1

    /**
     * Built once at object initialization from application.appContext, like externalDir below.
     */
    val dataStore = TinyDB(application.appContext)

    /**
     * Starts at 4, which equals none of roleOwner, roleHost or thirdOptionValue.
     */
    var role = 4

    val roleOwner = 1
    val roleHost = 2
    val thirdOptionValue = 3
    val defaultOption = 1
    val fallbackOption = 2
    var pendingText = ""
    var ownerPhone = ""
    var ownerCoordinates = ""
    var districtText = ""
    var hostId = ""

    /**
     * 返回一个字符串格式的当前时间，格式由pattern定义。
     *
     * @param pattern 时间格式，形如yyyyMMdd/yyyy-MM-dd等
     * @return 格式化后的当前时间
     */
    public fun formatNow(pattern: String): String {
        // A new formatter per call, using the default locale and time zone, avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(Date())
    }

    /**
     * Ends with a slash so a file name can be appended directly.
     */
    val externalDir: String = "${application.appContext.getExternalFilesDir(null)}/"  // 外部存储区域的路径
    /**
     * dateFormat is the input pattern for formatDateString and the two Chinese patterns are its
     * outputs, e.g. 2020-01-04 becomes 1月4日 or 2020年1月4日.
     */
    val dateFormat = "yyyy-MM-dd"
    val shortDateFormat = "M月d日"
    val longDateFormat = "yyyy年M月d日"
    val smsSendAction = "com.example.sms.send"
    val smsDeliveryAction = "com.example.sms.delivery"
    val smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED"


    fun isValidPhone(phone: String): Boolean {
        // 11位纯数字
        val regex = "1\\d{10}"
        // matches requires the whole string to match, so exactly 11 digits starting with 1 pass,
        // and spaces or a +86 prefix fail.
        return phone.matches(regex.toRegex())
    }

    /**
     * Opens a blocking TCP connection with a timeout in milliseconds, so it must not run on the
     * main thread; every failure, including timeout or unknown host, yields false, and only
     * ConnectException prints a stack trace.
     */
    fun isHostReachable(host: String,
                        port: Int,
                        timeout: Int): Boolean {
        try {
            val socket = Socket()
            socket.connect(InetSocketAddress(host, port), timeout)
            socket.close()
            return true
        } catch (e: ConnectException) {
            e.printStackTrace()
            return false
        } catch (caught: Exception) {
            return false
        }
    }

    // 4位纯数字验证码
    fun isValidVerifyCode(vericode: String): Boolean {
        // Empty input is rejected first; the anchored pattern then allows exactly four digits, so
        // "0123" passes and "123" fails.
        return !TextUtils.isEmpty(vericode) && vericode.matches("^\\d{4}$".toRegex())
    }

    /**
     * 提示用户没有定位权限。
     */
    fun showFirstDialog(activity: Activity) {
        // The only button just dismisses the dialog; showWarningDialog differs only in its message
        // resource.
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.no_location_permission_msg)
        // Add the buttons
        builder.setPositiveButton("关闭") { dialog, id -> dialog.dismiss() }
        builder.show()
    }

    /**
     * 再次提示用户没有定位权限。
     */
    fun showWarningDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity) // 1. Instantiate an AlertDialog.Builder with its constructor
        builder.setMessage(R.string.no_location_permission_second_msg)  // 2. Chain together various setter methods to set the dialog characteristics
        // 3. Add the buttons
        builder.setPositiveButton("关闭") { dialog, id -> dialog.dismiss() }

        builder.show()  // 4. Show the dialog
    }

    /**
     * 通过两个位置坐标，计算两个地点之间的距离，单位是米。
     */
    public fun calculateDistance(locationOwner: String,
                                 locationHost: String): Int {
        // 从两个字符串中获取经纬度
        val ownerParts = locationOwner.split(":")
        // Both inputs must be "lat:lng" in decimal degrees; a missing colon throws
        // IndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
        val hostParts = locationHost.split(":")

        val R = 6371000.0; // metres
        val lat1 = ownerParts[0].toDouble()
        val lng1 = ownerParts[1].toDouble()
        val lat2 = hostParts[0].toDouble()
        val lng2 = hostParts[1].toDouble()
        val φ1 = Math.toRadians(lat1)
        val φ2 = Math.toRadians(lat2)
        val Δφ = Math.toRadians((lat1 - lat2))
        val Δλ = Math.toRadians((lng1 - lng2))
        // Haversine formula: a is the squared half-chord between the points, c the angular
        // distance in radians, scaled by the mean earth radius R; e.g. 0:0 to 0:1 gives about
        // 111195 m.
        val a = sin(Δφ / 2) * sin(Δφ / 2) + cos(φ1) * cos(φ2) * sin(Δλ / 2) * sin(Δλ / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val distance = R * c   // in metres
        return Math.round(distance).toInt()
    }

    fun scaleBitmap(source: Bitmap?,
                    max: Int): Bitmap {
        var scaled: Bitmap
        var width: Int
        var height: Int
        val sourceWidth = source?.width
        val sourceHeight = source?.height
        // Fits the image inside a max-by-max square keeping its aspect ratio, enlarging small
        // images too; a null source throws here. Example: 800x400 with max 200 has ratio 2 and
        // becomes 200x100, 400x800 becomes 100x200, and a square goes through the else branch to
        // max by max.
        val ratio: Float = sourceWidth!!.toFloat() / sourceHeight!!.toFloat()
        if (ratio > 1) { // 如果图片是宽大于高
            width = max // 最大的宽度为给定的最大值
            height = (max / ratio).toInt() // 高度为给定宽度/比例
        } else {
            height = max
            width = (max * ratio).toInt()
        }
        scaled = Bitmap.createScaledBitmap(source!!, width, height, true)
        return scaled
    }

    /**
     * 传递要获取屏幕宽度的activity。
     * 返回值是屏幕宽度的逻辑像素数。
     */
    fun getScreenWidth(activity: Activity): Int {
        var logicalWidth: Int
        val displayMetrics = DisplayMetrics()
        // Reads the display width in pixels, then divides by density through dpToPx, so the result
        // is in dp; e.g. 1080 px at density 3.0 gives 360.
        val display = (activity.windowManager).defaultDisplay
        display.getMetrics(displayMetrics)
        logicalWidth = displayMetrics.widthPixels
        logicalWidth = dpToPx(logicalWidth, activity)
        return logicalWidth
    }

    /**
     * 把传递的px转换成dp表示
     **/
    fun dpToPx(px: Int,
               activity: Activity): Int {
        val density: Float = activity.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to nearest: 1000 at density 2.75 gives 363.6 + 0.5,
        // so 364.
        return (px / density + 0.5f).toInt()
    }

    /**
     * 从地址中提取出城市名的简写（而不是什么什么区/什么什么街/什么什么路/什么什么弄）
     */
    fun extractCity(input: String): String {
        // Suffixes are tried in the order 市, 县, 旗, 盟, so an address holding both 市 and 县 yields
        // the city; the text after the province or region marker up to the first suffix is kept,
        // e.g. "广东省深圳市南山区" gives "深圳市". substringAfter returns the whole input when its marker is
        // missing, and "" comes back when no suffix occurs.
        return if (input.contains("市")) {
            if (input.contains("省")) {
                input.substringAfter("省").substringBefore("市") + "市"
            } else if (input.contains("自治区")) {
                if (input.contains("自治州")) {
                    // A 自治州 prefix inside an autonomous region is skipped as well, keeping the
                    // name after the prefecture.
                    input.substringAfter("自治州").substringBefore("市") + "市"
                } else {
                    input.substringAfter("自治区").substringBefore("市") + "市"
                }
            } else {
                // Addresses without a province marker such as "北京市朝阳区" keep everything before the
                // first 市, giving "北京市".
                input.substringBefore("市") + "市"
            }
        } else if (input.contains("县")) {
            if (input.contains("省")) {
                input.substringAfter("省").substringBefore("县") + "县"
            } else {
                input.substringAfter("自治区").substringBefore("县") + "县"
            }
        } else if (input.contains("旗")) {
            if (input.contains("省")) {
                input.substringAfter("省").substringBefore("旗") + "旗"
            } else {
                input.substringAfter("自治区").substringBefore("旗") + "旗"
            }
        } else if (input.contains("盟")) {
            if (input.contains("省")) {
                input.substringAfter("省").substringBefore("盟") + "盟"
            } else {
                input.substringAfter("自治区").substringBefore("盟") + "盟"
            }
        } else {  // 既不包含市、县，也不包含旗、盟
            ""
        }

    }

    /**
     * 根据开始日期字符串，计算已经过去了多久，单位是天。
     * 例如"2020年01月04日"这个字符串，会先转换成"2020-01-04"这样的格式。
     * @param startDateString 开始日期，格式形如"2020年01月04日"
     */
    public fun getDaysSince(startDateString: String): Int {
        // 首先处理掉汉字"年/月/日"
        val startDateString = startDateString.replace("年", "-").replace("月", "-").replace("日","")
        // 获取当前日期
        val currentDateString: Date = Calendar.getInstance().time
        // Chinese markers become dashes first, so "2020年01月04日" is parsed as 2020-01-04; the
        // result is compared with the start of today and the + 1 makes the start day itself count.
        val startDate = DateUtils.parse(startDateString, "yyyy-MM-dd")
        return DateUtils.diff(DateUtils.startOfDay(currentDateString), startDate, DateUnit.DAYS) + 1
    }

    /**
     * 找到输入房客的意向价格中，价格最大者
     */
    public fun findMaxPrice(priceString: String): Int {
        val priceArray = ArrayList<Int>()

        // 将房客输入的包含多个意向价格的字符串按逗号分割
        val splits = priceString.split(",")
        // Each comma-separated item must look like "1:300元", so "1:300元,2:450元" yields 450; a
        // malformed or empty item throws NumberFormatException, and split always returns at least
        // one item, so maxOrNull is never null here.
        for (temp in splits) {
            // 取出每一项中冒号与"元"之间的数字
            // 子字符串应该是格式长得像<1:300元>这样
            val data = temp.substringAfter(":").substringBefore("元").toInt()
            priceArray.add(data)
        }
        return priceArray.maxOrNull()!!
    }
}
