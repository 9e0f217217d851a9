/*
 * Keeps the count of anr_kill events for the current day in a private preferences file, stamping
 * each write with the date, so a read on another day sees 0.
 */
package storage

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Counts of events per calendar day, kept in preferences; a new day starts from 0.
 */
class EventStorage(context: Context) {

    private val prefs = context.getSharedPreferences("app_daily_events", Context.MODE_PRIVATE)

    /**
     * For example, a value of 3 written on one day reads back as 0 on the next, until a new write.
     */
    var anrKillDailyEvents: Int
        get() = if (prefs.getString(KEY_ANR_KILL_DAY, null) == today()) prefs.getInt(KEY_ANR_KILL, 0) else 0
        set(value) {
            prefs.edit().putString(KEY_ANR_KILL_DAY, today()).putInt(KEY_ANR_KILL, value).commit()
        }

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    private companion object {
        const val KEY_ANR_KILL = "anr_kill"
        const val KEY_ANR_KILL_DAY = "anr_kill_day"
    }
}
