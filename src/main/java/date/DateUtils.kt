package date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

object DateUtils {
    /**
     * Parses the text with the pattern; text that does not match throws ParseException.
     */
    fun parse(text: String, pattern: String): Date = SimpleDateFormat(pattern).parse(text)!!

    /**
     * Midnight at the start of the date's day, in the default time zone.
     */
    fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * How many units lie from `to` to `from`, rounded, so that a day made 23 or 25 hours long by a
     * clock change still counts as one.
     */
    fun diff(from: Date, to: Date, unit: DateUnit): Int = ((from.time - to.time).toDouble() / unit.millis).roundToInt()
}
