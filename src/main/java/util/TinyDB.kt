package util

import android.content.Context
import android.preference.PreferenceManager

/**
 * Small key-value store over the app's default SharedPreferences. A missing string reads as "" and
 * a missing int as 0.
 */
@Suppress("DEPRECATION")
class TinyDB(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
