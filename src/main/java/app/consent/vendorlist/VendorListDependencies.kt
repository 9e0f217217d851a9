/*
 * Bundles the Android Context and ConnectionManager that VendorListFetcher reads when fetching.
 */
package app.consent.vendorlist

import android.content.Context
import network.ConnectionManager

internal class VendorListDependencies(
    val context: Context,
    val connectionManager: ConnectionManager,
)
