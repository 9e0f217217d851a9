/*
 * Shows a blocking screen that keeps asking for consent while it is visible. Each resume launches
 * a consent request that shows the form and requires acceptance. Each stop hands off to the view
 * model, which may start a background request. The callbacks supply both the view model factory
 * and the close action.
 */
package app.consent.block

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import base.BaseViewModel
import com.lorrafen.extensions.viewBinding
import com.lorrafen.nonogram.R
import consent.ConsentRequester
import kotlinx.coroutines.launch
import navigation.BlockCallbacks
import screen.immersive

class BlockAppFragment(
    private val callbacks: BlockCallbacks,
) : BaseFragment(R.layout.eb_consent_block_app_fragment) {
    private val binding by viewBinding(BlockAppBinder())
    private val blockAppViewModel by viewModels<BlockAppViewModel> { callbacks.viewModelFactory }

    override fun getViewModel(): BaseViewModel<*> = blockAppViewModel

    override fun onResume() {
        super.onResume()
        // Launched in the lifecycle scope, so the request is cancelled if the fragment is
        // destroyed before it finishes.
        lifecycleScope.launch {
            ConsentRequester.request(requireActivity(), acceptedRequired = true, showForm = true)
        }
    }

    override fun onStop() {
        super.onStop()
        blockAppViewModel.requestConsent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Switches the host activity to immersive mode as soon as the view exists.
        requireActivity().immersive(null)
        // If the icon lookup throws, the failure is swallowed and the image view keeps whatever it
        // had.
        runCatching {
            binding.appIcon.setImageDrawable(
                requireContext().packageManager.getApplicationIcon(requireContext().packageName)
            )
        }
        binding.closeButton.setOnClickListener {
            callbacks.onClose()
        }
    }
}
