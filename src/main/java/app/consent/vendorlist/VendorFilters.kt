/*
 * Holds fixed purpose id sets and helpers that reduce VendorData lists to insertion-ordered,
 * duplicate-free id sets or maximum ids.
 */
package app.consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

internal val allPurposeIds = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)

internal val purposeIdsUpTo10 = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

internal val legIntPurposeIds = setOf(2, 7, 8, 9, 10, 11)

internal val basicPurposeIds = setOf(1, 2, 3)

internal val specialPurposeIds = setOf(1, 2, 3)

/**
 * Keeps a vendor's id if it has any purpose or a special purpose in basicPurposeIds; for example,
 * empty purposes with specialPurposes [2] keeps it.
 */
internal fun collectIdsWithoutConsent(vendors: List<VendorData>): LinkedHashSet<Int> {
    return vendors.mapNotNullTo(linkedSetOf()) { vendor ->
        vendor.id.takeIf {
            vendor.purposes.isNotEmpty() || vendor.specialPurposes.any { special -> special in basicPurposeIds }
        }
    }
}

internal fun collectIdsWithFeatures(vendors: List<VendorData>): LinkedHashSet<Int> {
    return vendors.mapNotNullTo(linkedSetOf()) { vendor ->
        vendor.id.takeIf {
            vendor.legIntPurposes.isNotEmpty()
        }
    }
}

/**
 * An empty list gives 0 instead of throwing, and so does maxVendorId.
 */
internal fun List<PurposeData>.maxPurposeId(): Int = maxOfOrNull { it.id } ?: 0

internal fun List<VendorData>.maxVendorId(): Int = maxOfOrNull { it.id } ?: 0

/**
 * Gives a subset of collectIdsWithoutConsent: only vendors with no purposes whose special purposes
 * hit basicPurposeIds.
 */
internal fun List<VendorData>.collectIdsWithSpecialPurposes(): LinkedHashSet<Int> {
    return mapNotNullTo(linkedSetOf()) { vendor ->
        vendor.id.takeIf { vendor.purposes.isEmpty() && vendor.specialPurposes.any { special -> special in basicPurposeIds } }
    }
}
