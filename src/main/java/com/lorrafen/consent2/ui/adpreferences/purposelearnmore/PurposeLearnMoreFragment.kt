/*
 * Screen for one purpose, built from the PurposeData stored in its arguments. Its ViewModel is
 * created by the injected factory producer. The RecyclerView adapter gets a new list each time the
 * ViewModel's learnMoreItemsLiveData emits, and the toolbar's back action is passed to the
 * ViewModel.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.extensions.viewBinding
import db.StatusBarStyler

/**
 * Because the constructor takes an argument, the system can recreate this fragment only through a
 * FragmentFactory that supplies the producer.
 */
internal class PurposeLearnMoreFragment(
    private val viewModelFactoryProducer: (PurposeLearnMoreFragment) -> ViewModelProvider.Factory
) : BaseConsentFragment<PurposeLearnMoreViewModel>(R.layout.eb_consent_purpose_learn_more_fragment) {

    private val binding by viewBinding(EbConsentPurposeLearnMoreFragmentBinding::bind)

    /**
     * Throws if the arguments were not built with createArguments, because the value is asserted
     * non-null.
     */
    val purposeData: PurposeData
        get() = requireArguments().getParcelable(KEY_PURPOSE_DATA)!!

    /**
     * Scoped to this fragment's own viewModelStore, so the ViewModel lives as long as this
     * fragment, not the activity.
     */
    override val viewModel: PurposeLearnMoreViewModel by createViewModelLazy(
        viewModelClass = PurposeLearnMoreViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { viewModelFactoryProducer(this) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarStyler.applyStyle(requireActivity(), lightStatusBar = true, clearTranslucentStatusFlag = true)
        binding.toolbar.setNavigationOnClickListener { viewModel.onNavigationClick() }

        val adapter = PurposeLearnMoreAdapter()
        binding.recyclerView.apply {
            // The RecyclerView's own size does not depend on adapter content, which lets layout
            // skip remeasuring when items change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // gets a fresh adapter and no leftover observer.
        viewModel.learnMoreItemsLiveData.observe(viewLifecycleOwner) { adapter.items = it }
    }

    companion object {

        private const val KEY_PURPOSE_DATA = "KEY_PURPOSE_DATA"

        fun createArguments(purposeData: PurposeData) = Bundle().apply {
            putParcelable(KEY_PURPOSE_DATA, purposeData)
        }
    }
}
