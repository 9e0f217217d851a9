package vendor

/** The consent vendor a network answers to; [DEFAULT] when it has no entry of its own. */
class VendorRow private constructor(val name: String?) {
    companion object {
        @JvmField
        val DEFAULT = VendorRow(null)
    }
}
