/*
 * Holds the Android context, connection manager and Gson instance together so they can travel as
 * one value.
 */
package consent.sync

import android.content.Context
import com.google.gson.Gson
import connection.ConnectionManager

class SyncDependencies(
    @JvmField val context: Context,
    @JvmField val connectionManager: ConnectionManager,
    @JvmField val gson: Gson
)
