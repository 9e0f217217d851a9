/*
 * Shows a URL from the arguments bundle in a WebView, with a toolbar title and an error view that
 * has a retry button. Arguments made by createArguments feed the view model factory. WebView
 * callbacks and clicks go to the view model, whose states renderView turns into visibility changes
 * and, for Loading, a loadUrl call. Back presses first walk the WebView history and only then ask
 * the view model to close. The WebView is paused and resumed with the fragment and destroyed with
 * its view.
 */
package com.lorrafen.consent2.ui.browser

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.extensions.clearWebView
import com.lorrafen.extensions.viewBinding
import com.lorrafen.consent2.databinding.EbConsentBrowserFragmentBinding
import db.ResourceProvider
import db.StatusBarStyler
import navigation.BackPressHandler
import xa.BrowserNavigator

internal class BrowserFragment(
    private val navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : BaseConsentFragment<BrowserViewModel>(R.layout.eb_consent_browser_fragment), BackPressHandler {

    private val binding by viewBinding(EbConsentBrowserFragmentBinding::bind)

    /**
     * Built lazily on first access from the arguments, and a missing url or title becomes an empty
     * string. The factory runs only when no retained instance exists, so a recreated fragment
     * keeps the first values.
     */
    override val viewModel: BrowserViewModel by viewModels {
        val args = requireArguments()
        val url = args.getString(KEY_URL).orEmpty()
        val title = args.getString(KEY_TITLE).orEmpty()
        return@viewModels BrowserViewModelFactory(
            url,
            title,
            navigator,
            resourceProvider
        )
    }

    /**
     * Kept apart from the binding so onDestroyView can clear and destroy the same WebView that
     * onViewCreated configured.
     */
    private var webView: WebView? = null

    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            // With no history left, the view model closes the screen through the navigator.
            // Because the readiness flag is consumed, this happens at most once per resume.
            viewModel.onBackPressed()
        }
    }

    override fun onDestroyView() {
        webView?.let {
            it.clearWebView(true)
            it.destroy()
        }
        // Nulled so this field never points at a destroyed WebView once the view is gone.
        webView = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding.webview.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarStyler.style(requireActivity(), forceDarkIcons = false, forceLightIcons = true)

        with(binding.toolbar) {
            title = viewModel.screenTitle
            setNavigationOnClickListener { viewModel.onNavigationClick() }
        }

        binding.errorContent.retryAction.setOnClickListener { viewModel.onRetryClicked() }

        with(binding.webview) {
            settings.apply {
                // keep web content at 100% text size regardless of the system font scale
                textZoom = 100
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            // Only errors and page finishes are forwarded to the view model, which decides whether
            // a finish may replace an error.
            webViewClient = object : BrowserWebViewClient() {
                override fun onError(errorType: BrowserErrorType) {
                    viewModel.onError(errorType)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    viewModel.onPageFinished()
                }
            }
            webView = this
        }

        // LiveData hands the current state to a new observer, so a recreated view renders the
        // retained state at once.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            renderView(viewState)
        }
    }

    private fun renderView(state: BrowserViewState) {
        with(binding) {
            webview.isInvisible = state.isWebViewHidden
            progressBar.isVisible = state.isLoading
            errorContent.errorContainer.isVisible = state.isError
        }

        // Only the Error state carries message text to show.
        if (state is BrowserViewState.Error) {
            binding.errorContent.errorMessage.text = state.message
        }
        // Loading triggers loadUrl, as does a recreated WebView that has no page yet outside the
        // Error state. The initial state and retry both go through here.
        if (state is BrowserViewState.Loading || (!state.isError && binding.webview.url == null)) {
            binding.webview.loadUrl(viewModel.url)
        }
    }

    companion object {

        /**
         * URL to load value from arguments bundle.
         */
        const val KEY_URL: String = "KEY_URL"

        /**
         * Screen title value from arguments bundle.
         */
        const val KEY_TITLE: String = "KEY_TITLE"

        fun createArguments(
            url: String,
            title: String
        ): Bundle {
            return Bundle().apply {
                putString(KEY_URL, url)
                putString(KEY_TITLE, title)
            }
        }
    }
}
