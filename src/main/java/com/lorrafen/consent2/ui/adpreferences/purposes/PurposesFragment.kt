/*
 * Shows the ad-preferences list of purpose groups and passes every user action to
 * PurposesViewModel. onViewCreated sets up the toolbar, the list and the button panel, then
 * observes four view-model streams: commands that open the exit or network-error dialog, the list
 * items, whether the save buttons are enabled, and progress-bar visibility. Exit, back press,
 * dialog buttons, accept-all and save each only call a view-model method, and the fragment holds
 * no consent state of its own.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import navigation.BackPressHandler
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.databinding.EbConsentMelraNoFragmentBinding
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoCommand
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDividerDecoration
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.consent2.utils.ConsentAlertDialogBuilder
import com.lorrafen.extensions.viewBinding
import db.StatusBarStyler

/**
 * This fragment shows a list of purpose groups.
 */
internal class PurposesFragment(
    private val viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory,
) : BaseConsentFragment<PurposesViewModel>(R.layout.eb_consent_ad_prefs_fragment),
    BackPressHandler {

    /**
     * Built lazily on first access and scoped to this fragment, using whatever factory
     * viewModelFactoryProducer returns for this fragment.
     */
    override val viewModel by viewModels<PurposesViewModel> {
        viewModelFactoryProducer(this)
    }

    private val binding by viewBinding(EbConsentMelraNoFragmentBinding::bind)

    /**
     * Assigned in onViewCreated before the purposeGroups observer is registered, because that
     * observer writes to it and reading it unassigned throws.
     */
    private lateinit var listAdapter: PurposeGroupListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarStyler.applyStyle(requireActivity(), lightStatusBar = true, clearTranslucentStatusFlag = true)

        // The toolbar's navigation button and onBackPressed both go to onExitClick, so the view
        // model alone decides whether to ask before leaving.
        binding.toolbar.setNavigationOnClickListener {
            viewModel.onExitClick()
        }

        listAdapter = PurposeGroupListAdapter(viewModel)
        // Change animations are turned off just below, so a row updated in place rebinds without a
        // cross-fade.
        binding.list.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(MelraNoListDividerDecoration(context, false))
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Observers tied to viewLifecycleOwner stop when the view is destroyed and are registered
        // again when it is recreated, so they do not pile up.
        viewModel.commandsQueue.observe(viewLifecycleOwner) { command ->
            when (command) {
                MelraNoCommand.ConfirmExit -> {
                    // Save and discard each report their own choice; dismissing the dialog another
                    // way calls neither method.
                    ConsentAlertDialogBuilder(requireContext())
                        .setMessage(R.string.eb_consent_dialog_exit_message)
                        .setPositiveButton(R.string.eb_consent_dialog_exit_save) { _, _ ->
                            viewModel.onConfirmExitSaveClicked()
                        }
                        .setNegativeButton(R.string.eb_consent_dialog_exit_discard) { _, _ ->
                            viewModel.onConfirmExitDiscardClicked()
                        }
                        .show()
                }

                // Not cancelable, so the only way to close it is OK, which always reaches
                // onNetworkErrorOkClicked.
                MelraNoCommand.NetworkError -> {
                    ConsentAlertDialogBuilder(requireContext())
                        .setCancelable(false)
                        .setTitle(R.string.eb_consent_dialog_error_title)
                        .setMessage(R.string.eb_consent_dialog_error_message)
                        .setPositiveButton(R.string.eb_consent_ok) { _, _ ->
                            viewModel.onNetworkErrorOkClicked()
                        }
                        .show()
                }
            }
        }

        viewModel.purposeGroups.observe(viewLifecycleOwner) { items ->
            listAdapter.items = items
        }

        // One flag enables or disables both exit buttons together.
        viewModel.isSaveButtonsEnabled.observe(viewLifecycleOwner) {
            binding.buttonsPanelContent.acceptAllAndExit.isEnabled = it
            binding.buttonsPanelContent.saveAndExit.isEnabled = it
        }

        viewModel.isProgressBarVisible.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it
        }

        binding.buttonsPanelContent.acceptAllAndExit.setOnClickListener {
            viewModel.onAcceptAllAndExitClicked()
        }

        binding.buttonsPanelContent.saveAndExit.setOnClickListener {
            viewModel.onSaveChangesAndExitClicked()
        }
    }

    /**
     * Back press takes the same path as the toolbar's exit button.
     */
    override fun onBackPressed() {
        viewModel.onExitClick()
    }
}
