/*
 * Screen that lists partner items from MelraNoViewModel in a RecyclerView. The view model is built
 * by the injected factory. Toolbar back, ViewBack events and the two buttons are routed to view
 * model calls. LiveData for the list, loading and enabled state feed the adapter, the progress bar
 * and the buttons through small observer classes.
 */
package melrano

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseFragment
import app.callbacks.OpenModeFragmentFactory
import com.lorrafen.nonogram.R
import cutout.paddingForCutout
import databinding.AdPrefsBinding
import partnerlist.PartnerItemDecoration
import statusbar.statusBarColored
import viewbinding.viewBinding

internal class MelraNoFragment(
    private val factory: OpenModeFragmentFactory
) : BaseFragment<MelraNoViewModel>(R.layout.eb_consent_ad_prefs_fragment) {

    override val viewModel by viewModels<MelraNoViewModel> { factory }

    val binding by viewBinding(AdPrefsBinding::bind)
    private lateinit var listAdapter: PartnerRow

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().statusBarColored(null)

        with(binding.toolbar) {
            setTitle(R.string.eb_consent_title_settings)
            setNavigationOnClickListener { viewModel.openMain(factory) }
            paddingForCutout()
        }

        // Must be created before the observers below, because the list observer calls setData on
        // it.
        listAdapter = PartnerRow(viewModel)
        with(binding.recyclerView) {
            adapter = listAdapter

            layoutManager = LinearLayoutManager(context)

            // Only item types 1, 3, 4, 5 and 6 get the decoration; empty (0), label (2) and
            // divider (7) rows do not.
            addItemDecoration(PartnerItemDecoration(context, setOf(1, 3, 4, 5, 6)))

            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        with(viewModel) {
            // Only ViewBack is handled, and it navigates the same way as the toolbar arrow.
            event.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is ConsentEvent.ViewBack -> viewModel.openMain(factory)
                }
            }
            itemListObservable.observe(viewLifecycleOwner) { list -> listAdapter.setData(list) }
            loading.observe(
                viewLifecycleOwner,
                ProgressVisibilityObserver(this@MelraNoFragment)
            )
            enabled.observe(
                viewLifecycleOwner,
                SwitchEnabledObserver(this@MelraNoFragment)
            )
        }

        binding.buttons.positiveButton.setOnClickListener { viewModel.savePrefs() }
        // Both buttons are enabled and disabled together through the enabled observer.
        binding.buttons.negativeButton.setOnClickListener { viewModel.importLegacyData() }
    }
}
