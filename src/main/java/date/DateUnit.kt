package date

/**
 * A unit DateUtils.diff counts in, with its length in milliseconds.
 */
enum class DateUnit(val millis: Long) {
    DAYS(24 * 60 * 60 * 1000L)
}
