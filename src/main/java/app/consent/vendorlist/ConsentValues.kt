/*
 * Exposes five read-only StoredValue properties: purposes, vendors, their legInt variants and
 * vendorListVersion.
 */
package app.consent.vendorlist

import storage.StoredValue

internal interface ConsentValues {

    val purposes: StoredValue

    val vendorListVersion: StoredValue

    val legIntPurposes: StoredValue

    val vendors: StoredValue

    val legIntVendors: StoredValue
}
