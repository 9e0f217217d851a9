/*
 * Builds StoredPreference objects over one SharedPreferences file: each value is stored as a
 * string and parsed back by a per-type converter.
 */
package prefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Typed preferences of one SharedPreferences file.
 */
class Preferences(preferences: SharedPreferences, scope: CoroutineScope) {

    class Core(val preferences: SharedPreferences, val scope: CoroutineScope)

    /**
     * Core only bundles the file and scope that every preference made here shares.
     */
    val core = Core(preferences, scope)

    fun getDouble(key: String, default: Double): Preference<Double> =
        StoredPreference(core.preferences, key, default, converter(String::toDouble), core.scope)

    fun getLong(key: String, default: Long): Preference<Long> =
        StoredPreference(core.preferences, key, default, converter(String::toLong), core.scope)

    fun getInt(key: String, default: Int): Preference<Int> =
        StoredPreference(core.preferences, key, default, converter(String::toInt), core.scope)

    fun getString(key: String, default: String): Preference<String> =
        StoredPreference(core.preferences, key, default, converter { it }, core.scope)

    /**
     * Serializes with toString, and parse turns it back, so with String::toInt a stored non-number
     * such as "abc" throws NumberFormatException on read.
     */
    private fun <T> converter(parse: (String) -> T) = object : StoredPreference.Converter<T> {
        override fun serialize(value: T): String = value.toString()

        override fun deserialize(serialized: String): T = parse(serialized)
    }
}
