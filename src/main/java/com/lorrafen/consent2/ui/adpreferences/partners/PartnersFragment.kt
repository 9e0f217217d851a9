/*
 * Shows the partner list from PartnersViewModel and holds the screen's enter transition until the
 * list has content. onViewCreated postpones the transition, sets up the toolbar and RecyclerView,
 * then observes iabPartnerList. The first list that is committed to the adapter schedules
 * StartTransitionTask for the next pre-draw. That task starts the transition and sets
 * enterTransitionStarted, so later list updates skip it.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import decoration.SpacingDecoration
import partners.NavigationClickListener
import com.lorrafen.extensions.viewBinding

/**
 * The factory arrives through the constructor, so the fragment must be created by a
 * FragmentFactory that passes it in; the default no-argument instantiation cannot build it.
 */
internal class PartnersFragment(private val viewModelFactory: ViewModelProvider.Factory) :
    BaseConsentFragment<PartnersViewModel>(R.layout.eb_consent_partners_fragment) {

    override val viewModel: PartnersViewModel by viewModels { viewModelFactory }

    private val binding by viewBinding(EbConsentPartnersFragmentBinding::bind)
    private lateinit var listAdapter: PartnersListAdapter
    /**
     * Reset with every new view, so a recreated view postpones its transition again; only
     * StartTransitionTask sets it to true.
     */
    private var enterTransitionStarted: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postponeEnterTransition()
        enterTransitionStarted = false

        // Setup Toolbar
        binding.toolbar.run {
            setTitle(R.string.eb_consent_partners_title)
            setNavigationOnClickListener(NavigationClickListener(this@PartnersFragment))
        }

        listAdapter = PartnersListAdapter(viewModel)
        binding.list.run {
            val maxRecycledViews = 15
            // These are per-view-type caps on recycled holders: types 3, 5 and 9 share the larger
            // cap of 15, and the other types keep between 1 and 10.
            setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(1, 1)
                setMaxRecycledViews(2, 1)
                setMaxRecycledViews(3, maxRecycledViews)
                setMaxRecycledViews(4, 2)
                setMaxRecycledViews(5, maxRecycledViews)
                setMaxRecycledViews(6, 1)
                setMaxRecycledViews(7, 10)
                setMaxRecycledViews(8, 2)
                setMaxRecycledViews(9, maxRecycledViews)
            })
            adapter = listAdapter
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {}
            addItemDecoration(
                SpacingDecoration(
                    context, setOf(1, 3, 5, 7, 9)
                )
            )
            // The RecyclerView's own size is declared independent of adapter changes, so item
            // updates skip a full relayout. With change animations off, a rebound item updates in
            // place without a cross-fade.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        viewModel.iabPartnerList.observe(viewLifecycleOwner) {
            // The callback runs only after the diff is committed to the adapter, so the transition
            // can never start before rows exist.
            listAdapter.submitList(it) {
                if (enterTransitionStarted) return@submitList

                // Prepare entering animation
                val layout = binding.root
                // Waiting for pre-draw lets the first frame include the laid-out rows before the
                // postponed transition begins.
                OneShotPreDrawListener.add(layout, StartTransitionTask(layout, this@PartnersFragment))
            }
        }
    }

    private class StartTransitionTask(
        private val layout: ConstraintLayout,
        private val fragment: PartnersFragment
    ) : Runnable {
        override fun run() {
            fragment.startPostponedEnterTransition()
            fragment.enterTransitionStarted = true
        }
    }
}
