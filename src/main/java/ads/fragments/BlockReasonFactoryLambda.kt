/*
 * Packs two callbacks into one Function1 by kind: kind 0 forwards an IAB consent status to a
 * FacebookFragment. Every other kind builds a BlockAppViewModelFactory for a BlockAppFragment from
 * the consent wiring in a ConsentFragmentFactory.
 */
package ads.fragments

import com.lorrafen.ads.fragmentation.FacebookFragment

import consent2.ConsentStatus

import app.consent.block.BlockAppFragment
import app.consent.block.BlockAppViewModelFactory
import consent.block.BlockReason

import app.consent.wiring.ConsentFragmentFactory

import consent.resources.ContextTextProvider

import consent.routing.BlockRouter

class BlockReasonFactoryLambda(val arg: Any, val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val iabStatus = p0 as ConsentStatus
                FacebookFragment.onIabConsent(arg as FacebookFragment, iabStatus)
            }
            else -> {
                val destinationFragment = p0 as BlockAppFragment
                val factory = arg as ConsentFragmentFactory
                val consent = factory.consent
                val router = BlockRouter(consent.pipelineAlias)
                // requireArguments throws if the fragment has no arguments. Only a missing or null
                // KEY_BLOCK_REASON falls back to AGATE; a present name goes to valueOf with no
                // fallback. Two text providers are passed: the consent UI's own and one built on
                // the application context.
                BlockAppViewModelFactory(
                    consent.uiManager.theme,
                    destinationFragment.requireArguments().getString("KEY_BLOCK_REASON")
                        ?.let { reasonName -> BlockReason.valueOf(reasonName) }
                        ?: BlockReason.AGATE,
                    router,
                    consent.uiManager.resourceProvider.textProvider,
                    ContextTextProvider(factory.appContext.applicationContext)
                )
            }
        }
    }
}
