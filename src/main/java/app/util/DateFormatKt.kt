/*
 * Reformats a yyyy-MM-dd string into AppHelper's long or short Chinese date pattern; unparseable
 * input throws ParseException.
 */
package app.util

import java.text.SimpleDateFormat

/**
 * 对String类型的日期字符串进行的扩展，以Boolean的形式来确定格式化之后的日期字符串是<yyyy年M月d日>
 * 还是<M月d日>形式的格式(前者传true为<yyyy年M月d日>形式，后者传入false为<M月d日>形式)。
 */
fun String.formatDateString(
        toLong: Boolean): String {
    val pattern = if (toLong) AppHelper.longDateFormat else AppHelper.shortDateFormat
    val sdf = SimpleDateFormat(AppHelper.dateFormat)
    val date = sdf.parse(this)
    return SimpleDateFormat(pattern).format(date)
}
