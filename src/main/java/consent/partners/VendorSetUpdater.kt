/*
 * Returns the given set plus the held analytics row, or a one-element set when no set exists.
 */
package consent.partners

class VendorSetUpdater(
    private val item: AnalyticsRow
) : Function2<Any?, Any?, Any?> {

    override fun invoke(
        vendorId: Any?,
        vendorSet: Any?
    ): Any? = with(vendorSet as? Set<AnalyticsRow>) {
        if (this != null) this + item else setOf(item)
    }
}
