package androidx.room

import android.content.Intent

import androidx.sqlite.SQLiteStatement

/** Case 0 reads a raw query statement; otherwise the Intent is accepted and ignored. */
class l(
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> RoomRawQuery.a(value as SQLiteStatement)
            else -> {
                // A non-Intent argument throws ClassCastException here, and the value is otherwise
                // unused.
                value as Intent
                Unit
            }
        }
}
