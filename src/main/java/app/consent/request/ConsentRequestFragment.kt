/*
 * Abstract fragment that shows one consent page. It inflates the shared layout, attaches click
 * listeners to the positive action and the toolbar navigation, and observes the view model's page
 * LiveData for the view's lifecycle. Subclasses supply the view model through getViewModel. The
 * scroll listener is attached in onStart and removed in onStop, so scroll changes are reported
 * only while the fragment is started.
 */
package app.consent.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding
import com.lorrafen.nonogram.R

abstract class ConsentRequestFragment : BaseFragment<BaseConsentRequestViewModel>() {

    val binding: EbConsentRequestFragmentBinding by viewBinding(EbConsentRequestFragmentBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.eb_consent_request_fragment, container, false)

    override fun onResume() {
        super.onResume()
        // Runs on every resume as well as on view creation, so the system UI settings are applied
        // again when returning from another screen.
        SystemUiHelper.update(requireActivity(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemUiHelper.update(requireActivity(), null)

        binding.positiveAction.setOnClickListener(ConsentRequestClickListener(this))
        binding.toolbar.setNavigationOnClickListener(ConsentRequestNavigationListener(this))
        binding.message.apply {
            // The message view saves no state of its own, so after recreation its text comes only
            // from the observed page.
            isSaveEnabled = false
            movementMethod = ObservableLinkMovementMethod.createInstance()
        }

        getViewModel().pageLiveData.observe(viewLifecycleOwner, ConsentRequestObserver(this))
    }

    abstract fun getViewModel(): BaseConsentRequestViewModel

    val scrollListener = ScrollChangeListener(this)

    override fun onStart() {
        super.onStart()
        binding.scroll.setOnScrollChangeListener(scrollListener)
    }

    /**
     * canScrollVertically(-1) is true when content lies above the visible area and (1) when
     * content lies below it. Content that fits entirely hides both indicators and the extra bottom
     * space.
     */
    fun updateScrollIndicators() {
        val canScrollUp = binding.scroll.canScrollVertically(-1)
        val canScrollDown = binding.scroll.canScrollVertically(1)
        binding.scrollIndicatorUp.isVisible = canScrollUp
        binding.scrollIndicatorDown.isVisible = canScrollDown
        binding.scrollContentBottomExtraSpace.isVisible = canScrollUp || canScrollDown
    }

    override fun onStop() {
        // Stops any nested scroll still in progress before detaching. The cast selects the
        // NestedScrollView overload so the listener is cleared.
        binding.scroll.stopNestedScroll()
        binding.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }
}
