package vendorlistresult

/**
 * Outcome of reading the vendor list: [VendorListEmpty] when none could be had.
 */
sealed class VendorListResult

object VendorListEmpty : VendorListResult()
