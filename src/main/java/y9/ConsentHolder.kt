package y9

import android.content.SharedPreferences

/**
 * One stored consent state, kept by name in the consent preferences.
 */
class ConsentHolder<S : Enum<S>>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val values: Array<S>,
) {

    val state: S
        get() = prefs.getString(key, null)?.let { name -> values.firstOrNull { it.name == name } } ?: values[0]

    fun updateState(state: S) {
        prefs.edit().putString(key, state.name).apply()
    }
}
