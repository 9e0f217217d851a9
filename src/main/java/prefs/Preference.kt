package prefs

import android.content.SharedPreferences

/**
 * One stored value: read at once, written through the caller's editor (committed by the caller).
 */
interface Preference<T> {
    fun get(): T

    fun set(editor: SharedPreferences.Editor, value: T)
}
