/*
 * Reads the stored boolean preference "isInitialCheckPassed" and returns it as a Preference.
 */
package consent2

import preference.Preference
import storage.PreferenceStorage

internal class InitialCheckState(
    private val storage: PreferenceStorage,
) {
    fun isInitialCheckPassed(): Preference {
        return storage.getBoolean("isInitialCheckPassed")
    }
}
