/*
 * Returns the given set plus the held row, or a one-element set when no set exists.
 */
package consent.partners

class PurposeSetUpdater(
    private val item: PartnerRow
) : Function2<Any?, Any?, Any?> {

    override fun invoke(
        purposeId: Any?,
        purposeSet: Any?
    ): Any? = with(purposeSet as? Set<PartnerRow>) {
        if (this != null) this + item else setOf(item)
    }
}
