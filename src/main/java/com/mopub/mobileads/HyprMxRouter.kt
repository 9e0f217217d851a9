/*
 * Builds the HyprMX network configuration map from a distributor ID read from manifest meta-data
 * and a user ID kept in private shared preferences.
 */
package com.mopub.mobileads

import android.content.Context
import com.lorrafen.extensions.ManifestMetaData
import adslogging.AdsLogger
import java.util.UUID

object HyprMxRouter {

    /**
     * A missing or empty meta-data value is logged with setup instructions, and an empty
     * distributor ID is returned instead of throwing.
     */
    private fun readDistributorId(context: Context): String =
        ManifestMetaData.readString(context, "com.lorrafen.HyprMxDistributorId")
            ?.takeIf { it.isNotEmpty() }
            ?: run {
                AdsLogger.log(
                    "HyprMX DistributorId not found.\n" +
                            "Please add this line to AndroidManifest:\n" +
                            "<meta-data android:name=\"com.lorrafen.HyprMxDistributorId\" android:value=\"@string/your_distributor_id\" />"
                )
                ""
            }

    private fun getOrCreateUserId(context: Context): String {
        val prefs = context.getSharedPreferences("hyprmx_prefs", Context.MODE_PRIVATE)
        val savedUserId = prefs.getString("hyprMxUserId", null)

        // The random UUID is generated only when none is saved and is stored with apply, so later
        // calls return the same ID until the app's data is cleared.
        return savedUserId ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("hyprMxUserId", it).apply()
        }
    }

    fun createNetworkConfiguration(context: Context): Map<String, String> {
        return HyprMXConfiguration(
            distributorId = readDistributorId(context),
            userId = getOrCreateUserId(context)
        ).toMap()
    }

}
