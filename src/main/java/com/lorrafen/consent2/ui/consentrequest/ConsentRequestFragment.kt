/*
 * Shows one consent page at a time and sends every user tap to the view model, which emits the
 * next page through the consentPage LiveData. Each emitted page goes through renderView, which
 * sets texts, which bars are visible, the popup's vertical position and the scroll indicators. The
 * first page appears at once and later pages animate. The scroll listener is attached in onStart
 * and detached in onStop, so the indicators follow scrolling only while the fragment is started.
 * Outside that window they are refreshed only on render or after layout.
 */
package com.lorrafen.consent2.ui.consentrequest

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.extensions.inflate
import com.lorrafen.extensions.viewBinding
import db.LinkSpanHelper
import db.StatusBarStyler
import navigation.BackPressHandler

/**
 * The factory is built from this fragment only when viewModel is first used, through the
 * viewModels delegate.
 */
internal class ConsentRequestFragment(
    private val viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory
) : BaseConsentFragment<ConsentRequestViewModel>(), BackPressHandler {

    private val binding by viewBinding(EbConsentRequestFragmentBinding::bind)

    override val viewModel: ConsentRequestViewModel by viewModels { viewModelFactoryProducer(this) }

    /**
     * Kept as one instance so onStart can attach the same listener that onStop later clears.
     */
    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    /**
     * This field lives on the fragment instance, not the view. After the first renderView it stays
     * false, so every later page is animated.
     */
    private var firstRender = true

    private fun animatePageTransition(page: ConsentPage) {
        // Full and popup pages share one transition animation, while message pages use their own.
        val animId = when (page) {
            is ConsentPage.FullPage, is ConsentPage.PopupPage -> R.anim.eb_consent_page_change
            is ConsentPage.MessagePage -> R.anim.eb_consent_message_page_change
        }
        val animation = AnimationUtils.loadAnimation(requireContext(), animId)

        with(binding.content) {
            message.startAnimation(animation)
            scrollContent.startAnimation(animation)
            messageAction.startAnimation(animation)
        }
    }

    private fun renderView(page: ConsentPage) {
        with(binding.content) {
            // A page with no titleRes gets empty text instead of null.
            title.text = page.titleRes?.let { getString(it) }.orEmpty()
            title.isVisible = page.isTitleVisible

            positiveAction.text = getString(page.positiveActionRes)
            // The navigation bar replaces both the button bar and the positive action, so they are
            // shown as opposites.
            positiveAction.isVisible = !page.usesNavigationBar

            navigationBar.isVisible = page.usesNavigationBar
            buttonBar.isVisible = !page.usesNavigationBar

            message.apply {
                // getText keeps the styling spans from the string resource, and each link tap is
                // routed to viewModel.actionClicked.
                text = SpannableStringBuilder(getText(page.messageRes))
                LinkSpanHelper.handleLinkClicks(this) { action ->
                    viewModel.actionClicked(action)
                }
            }

            messageAction.isVisible = page.isMessageActionVisible
            messageAction.text = page.messageActionRes?.let { getString(it) }.orEmpty()
            // Assigning the listener on every render replaces the previous one rather than adding
            // another.
            messageAction.setOnClickListener {
                viewModel.messageActionClicked()
            }

            scrollContent.apply {
                // canScrollVertically is only accurate after layout, so a view that is unlaid or
                // awaiting layout defers the check.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    updateScrollIndicators()
                } else {
                    // Re-render scroll indicators after the scroll view gets laid out
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself, so each deferred render updates the
                            // indicators exactly once.
                            view.removeOnLayoutChangeListener(this)
                            updateScrollIndicators()
                        }
                    })
                }
            }

            popupContent.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                // getValue with resolveRefs reads the dimen resource into a TypedValue, and .float
                // turns it into the bias. Popup pages use their own value, and the other two page
                // types share one.
                params.verticalBias = TypedValue().apply {
                    val verticalBiasResId = when (page) {
                        is ConsentPage.PopupPage -> R.dimen.eb_consent_popup_vertical_bias
                        is ConsentPage.MessagePage,
                        is ConsentPage.FullPage -> R.dimen.eb_consent_vertical_bias
                    }
                    context.resources.getValue(verticalBiasResId, this, /* resolveRefs = */ true)
                }.float
                // Reassigning layoutParams makes the view lay out again with the new bias.
                layoutParams = params
            }
        }

        when {
            // The first call only clears the flag, so the initial page is not animated.
            firstRender -> firstRender = false
            else -> animatePageTransition(page)
        }
    }


    private fun updateScrollIndicators() {
        val scrollView = binding.content.scroll
        // A direction of -1 asks about scrolling up and 1 about scrolling down. Content that fits
        // gives false and false, so both arrows and the extra bottom space are hidden. Scrolled
        // midway gives true and true.
        val showTopIndicator = scrollView.canScrollVertically(-1)
        val showBottomIndicator = scrollView.canScrollVertically(1)

        binding.content.scrollIndicatorUp.isVisible = showTopIndicator
        binding.content.scrollIndicatorDown.isVisible = showBottomIndicator

        // In case if none of scroll indicators shown (content fits the view) we hide extra bottom
        // space at the scroll content to make the view look beautiful when content ends with an icon
        binding.content.scrollContentBottomExtraSpace.isGone =
            !showTopIndicator.or(showBottomIndicator)
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Wrapping the context applies the consent theme to the inflated layout whatever the
        // host's theme is.
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.EbConsentTheme)
        return contextThemeWrapper.inflate(R.layout.eb_consent_request_fragment)
    }

    override fun onResume() {
        super.onResume()
        // The style is applied again on resume, so it comes back after another screen has changed
        // the status bar.
        StatusBarStyler.applyStyle(
            activity = requireActivity(),
            lightStatusBar = false,
            clearTranslucentStatusFlag = true
        )
    }

    override fun onStart() {
        super.onStart()
        binding.content.scroll.setOnScrollChangeListener(scrollListener)
    }

    override fun onStop() {
        // Any nested scroll in progress is stopped before the listener is detached. The null cast
        // picks the NestedScrollView overload of the setter.
        binding.content.scroll.stopNestedScroll()
        binding.content.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarStyler.applyStyle(
            activity = requireActivity(),
            lightStatusBar = false,
            clearTranslucentStatusFlag = true
        )

        binding.content.positiveAction.setOnClickListener {
            viewModel.positiveActionClicked()
        }

        binding.content.backButton.setOnClickListener {
            viewModel.onBackPressed()
        }

        binding.content.message.apply {
            // Disables automatic state save and restore
            isSaveEnabled = false

            movementMethod = LinkMovementMethod.getInstance()
        }

        // Observing with viewLifecycleOwner ties the observer to this view, and a recreated view
        // receives the latest page again.
        viewModel.consentPage.observe(viewLifecycleOwner) { page ->
            renderView(page)
        }
    }
}
