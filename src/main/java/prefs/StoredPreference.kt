/*
 * Wraps one string key of a preferences file, converting between the stored text and the typed
 * value through a Converter.
 */
package prefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * A [Preference] kept as text under [key]; [default] while nothing is stored.
 */
class StoredPreference<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: T,
    private val converter: Converter<T>,
    val scope: CoroutineScope
) : Preference<T> {

    interface Converter<T> {
        fun serialize(value: T): String

        fun deserialize(serialized: String): T
    }

    fun currentValue(): T = get()

    /**
     * A missing key, or a converter that returns null, yields default.
     */
    override fun get(): T = preferences.getString(key, null)?.let { converter.deserialize(it) } ?: default

    override fun set(editor: SharedPreferences.Editor, value: T) {
        // Only stages this key in the editor, which may also hold other keys' edits.
        editor.putString(key, converter.serialize(value))
    }
}
