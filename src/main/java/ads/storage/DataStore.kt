/*
 * Both counters live in SharedPreferences: a key that was never written reads as 0, and each set
 * is written asynchronously with apply.
 */
package ads.storage

import android.content.SharedPreferences

/** Banner impression and click counters kept across launches. */
class DataStore(private val prefs: SharedPreferences) {
    var impressionCount: Int
        get() = prefs.getInt("banner_impression_count", 0)
        set(value) = prefs.edit().putInt("banner_impression_count", value).apply()

    var clickCount: Int
        get() = prefs.getInt("banner_click_count", 0)
        set(value) = prefs.edit().putInt("banner_click_count", value).apply()
}
