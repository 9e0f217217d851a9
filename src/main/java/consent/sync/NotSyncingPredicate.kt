/*
 * Ignores its argument and answers true while privacy consent is not syncing.
 */
package consent.sync

class NotSyncingPredicate(@JvmField val component: ConsentSyncManager) : Function1<Boolean, Boolean> {
    override fun invoke(p0: Boolean): Boolean = !component.consentData.privacyConsent.isSyncing()
}
