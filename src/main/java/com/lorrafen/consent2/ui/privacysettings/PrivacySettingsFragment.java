/*
 * Shows a privacy settings page in a WebView and turns the page's "action:" links into view model
 * calls. onViewCreated closes the screen at once when there is no URL. Otherwise it installs the
 * WebView client and then calls makeRequest, which gathers identifier headers asynchronously
 * before loading the page and starting a 10-second timeout. Header failures, the timeout, error
 * codes and main-frame HTTP errors all end in showErrorDialog, which hides the page and shows one
 * non-cancellable dialog whose OK closes the screen. onDestroyView tears down the dialog, the
 * request, the timer and the WebView.
 */
package com.lorrafen.consent2.ui.privacysettings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.lorrafen.nonogram.R;
import com.lorrafen.consent2.ui.base.BaseConsentFragment;
import com.lorrafen.consent2.utils.ConsentAlertDialogBuilder;
import com.lorrafen.extensions.ActivityManagers;
import com.lorrafen.extensions.ManifestMetaData;
import com.lorrafen.extensions.WebViewUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import db.StatusBarStyler;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import identity.ConsentIdentifiers;
import logging.AppLogger;
import navigation.BackPressHandler;
import ja.Region;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PrivacySettingsFragment extends BaseConsentFragment<PrivacySettingsViewModel> implements BackPressHandler {

    /**
     * These two event names drive changeBackButtonStateIfNeeded. The delete confirmation on screen
     * 2 blocks back navigation and "oops" unblocks it.
     */
    private static final String EVENT_NAME_GDPR_SETTINGS_DELETE_YES = "gdpr_settings_delete_yes";
    private static final String EVENT_NAME_GDPR_SETTINGS_OOPS = "gdpr_settings_oops";
    private final ViewModelLazy<PrivacySettingsViewModel> mViewModelDelegate;
    private final ViewModelProvider.Factory mViewModelFactory;
    /**
     * The timeout is in milliseconds, so 10000 is 10 seconds, passed to postDelayed.
     */
    private static final int WEBVIEW_TIMEOUT = 10000;

    protected WebView mWebView;

    protected ProgressBar mProgressBar;
    protected Toolbar mToolbar;

    /**
     * This handler is bound to the main looper, so the timeout runs on the UI thread where the
     * dialog and WebView are touched.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * The timeout fires only if onPageFinished or onDestroyView has not removed it first.
     */
    private final Runnable mTimeoutRunnable = () -> showErrorDialog();

    // Keeps track of whether an error occurred while loading the current webview url
    private boolean mHasLoadError = false;
    /**
     * While this is true, onBackPressed ignores back presses entirely, including closing the
     * screen.
     */
    private boolean mIsBackButtonBlocked;
    /**
     * The last dialog shown is kept so showBlockingDialog can refuse to stack a second one and
     * onDestroyView can dismiss it.
     */
    @Nullable
    private Dialog mAlertDialog;

    /**
     * This holds the header-gathering subscription, disposed in onDestroyView so a late result
     * cannot load into a destroyed WebView.
     */
    @Nullable
    protected Disposable mRequestDisposable;

    @NonNull
    @Override
    public PrivacySettingsViewModel getViewModel() {
        return mViewModelDelegate.getValue();
    }

    public PrivacySettingsFragment(@NonNull ViewModelProvider.Factory factory) {
        super(R.layout.eb_consent_privacy_settings_fragment);
        mViewModelFactory = factory;
        // The view model is created on the first getValue, from this fragment's own store and the
        // injected factory.
        mViewModelDelegate = new ViewModelLazy<>(PrivacySettingsViewModel.PRIVACY_SETTINGS_VIEW_MODEL_KCLASS, this::getViewModelStore, () -> mViewModelFactory);
    }

    /**
     * For example, name=gdpr_settings_delete_yes&screen=2 blocks back. If screen is missing or not
     * numeric, it parses to 0 and nothing changes, and any other event name leaves the flag as it
     * was.
     */
    private void changeBackButtonStateIfNeeded(@NonNull String eventName, Uri uri) {
        final String screenType = uri.getQueryParameter("screen");
        if (EVENT_NAME_GDPR_SETTINGS_DELETE_YES.equals(eventName) && tryParseInt(screenType, 0) == 2) {
            mIsBackButtonBlocked = true;
        } else if (EVENT_NAME_GDPR_SETTINGS_OOPS.equals(eventName)) {
            mIsBackButtonBlocked = false;
        }
    }

    /**
     * Any exception from building or starting the view intent is swallowed, including a null URL,
     * so the data-clearing call below still runs.
     */
    private void deleteData(@NonNull final String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ignored) {
        }

        ActivityManagers.get(requireContext()).clearApplicationUserData();
    }

    private void makeRequest(@NonNull final WebView webView, @NonNull String url) {
        final ConsentIdentifiers ids = ConsentIdentifiers.getInstance();
        // zip waits for both the installation ID and the advertising info before building headers.
        // If either fails, the subscribe error handler shows the error dialog and nothing is
        // loaded.
        mRequestDisposable = Single.zip(ids.getInstallationId(), ids.getAdvertisingInfo(), (s, ad) -> {
            Map<String, String> result = new HashMap<>();
            result.put("Accept-Language", ManifestMetaData.getLanguageTag(requireContext()));
            result.put("X-Easy-Installation-Id", s);
            result.put("X-Easy-Advertising-Id", ad.getId());
            result.put("X-Easy-EAID", ids.getEaid());
            result.put("x-easy-euid", ids.getEuid());
            final Region region = getViewModel().getRegion();
            result.put("X-Easy-Applies", String.valueOf(getViewModel().getRegion().appliesToRegion()));
            // The do-not-sell header, "1" or "0", is sent only for the US_CA region.
            if (region == Region.US_CA) {
                result.put("X-Easy-CCPA-DNSO", getViewModel().isDoNotSellMyDataEnabled() ? "1" : "0");
            }
            result.put("X-Easy-LAT", ad.isLimitAdTrackingEnabled() ? "1" : "0");
            result.put("X-Easy-Restart-Deeplink", "sampleapp://launch_" + requireContext().getPackageName());
            return result;
        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(h -> AppLogger.log.debug(String.format("Loading url: %s [%s]", url, h)))
                .doOnSuccess(h -> {
                    // The timer starts only after loadUrl and is cancelled by onPageFinished.
                    webView.loadUrl(url, h);
                    mUiHandler.postDelayed(mTimeoutRunnable, WEBVIEW_TIMEOUT);
                })
                .subscribe(h -> {
                }, error -> showErrorDialog());
    }

    /**
     * Events without a "name" parameter are dropped. Every query parameter, name included, is
     * forwarded. For example, name=x&screen=2 logs event x with {name=x, screen=2}, and a repeated
     * key keeps only the first value that getQueryParameter returns.
     */
    private void processActionEvent(final Uri uri) {
        String event = uri.getQueryParameter("name");
        if (event == null)
            return;
        changeBackButtonStateIfNeeded(event, uri);
        Map<String, String> params = new HashMap<>();
        Set<String> parameters = uri.getQueryParameterNames();
        for (String name : parameters)
            params.put(name, uri.getQueryParameter(name));
        getViewModel().logEvent(event, params);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(@NonNull final WebView webView) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            protected void onReceivedErrorCode(int code) {
                AppLogger.log.warning(String.format(Locale.US, "onReceivedError: %d", code));
                showErrorDialog();
            }

            @Override
            protected boolean shouldOverrideUrl(String url) {
                try {
                    // Anything thrown while handling the URL, even an Error, is logged and
                    // reported as false, the same result a non-action URL gets.
                    return PrivacySettingsFragment.this.shouldOverrideUrlLoading(url);
                } catch (Error | Exception error) {
                    AppLogger.log.error(error.getMessage(), error);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden on every finish, but the WebView is revealed only if
                // no error has been flagged. This keeps an error page from showing behind the
                // dialog.
                mUiHandler.removeCallbacks(mTimeoutRunnable);
                ProgressBar progressBar = mProgressBar;

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (!mHasLoadError) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only the page itself failing is an error; a missing image or favicon is not.
                if (request.isForMainFrame()) {
                    showErrorDialog();
                }
            }
        });
    }

    /**
     * If a dialog is already showing, the call returns early, so an HTTP error followed by an
     * error code still gives one dialog. A resource ID of 0 skips the title or message. Because
     * the dialog is not cancellable, only OK dismisses it.
     */
    private void showBlockingDialog(@StringRes int titleRes, @StringRes int messageRes, DialogInterface.OnClickListener clickListener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new ConsentAlertDialogBuilder(requireContext());
        if (titleRes != 0) {
            alertDialogBuilder.setTitle(titleRes);
        }
        if (messageRes != 0) {
            alertDialogBuilder.setMessage(messageRes);
        }

        mAlertDialog = alertDialogBuilder
                .setPositiveButton(android.R.string.ok, clickListener)
                .setCancelable(false)
                .create();
        mAlertDialog.show();
    }

    private void showErrorDialog() {
        // The flag is set and the WebView hidden even when the activity is finishing, so a later
        // onPageFinished will not reveal the page.
        mHasLoadError = true;
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        showBlockingDialog(R.string.eb_consent_privacy_settings_error_title, R.string.eb_consent_privacy_settings_error_message, (dialog, which) -> getViewModel().close());
    }

    /**
     * Non-numeric input returns defVal. Null does too, because Integer.parseInt throws
     * NumberFormatException for null.
     */
    private int tryParseInt(String value, int defVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return defVal;
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsBackButtonBlocked) {
            return;
        }
        // Back steps through the WebView history first and closes the screen only when no history
        // is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getViewModel().close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        // Disposing stops pending header work from calling loadUrl, and clearing the field avoids
        // a second dispose.
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
            mRequestDisposable = null;
        }
        // Removing the timeout keeps the error dialog from appearing after the view is gone.
        mUiHandler.removeCallbacks(mTimeoutRunnable);
        WebViewUtils.release(mWebView, true);
        mWebView.destroy();
    }

    @Override
    public void onViewCreated(@NonNull final View v, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        StatusBarStyler.applyStyle(requireActivity(), false, true);
        mWebView = v.findViewById(R.id.webView);
        mProgressBar = v.findViewById(R.id.progressBar);
        mToolbar = v.findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(view -> getViewModel().close());

        // Observing with the view lifecycle owner stops title updates when the view is destroyed.
        getViewModel().getTitle().observe(getViewLifecycleOwner(), s -> mToolbar.setTitle(s));

        final String url = getViewModel().getUrl();
        // A null or empty URL closes the screen before any WebView setup or request happens.
        if (TextUtils.isEmpty(url)) {
            getViewModel().close();
            return;
        }
        // The client is installed before makeRequest so the first load's callbacks and errors
        // reach it.
        setupWebView(mWebView);
        makeRequest(mWebView, url);
    }


    protected boolean shouldOverrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        // Every action: URL that has a host is consumed and returns true, even an unknown host
        // that matches no case. Any other URL returns false.
        if ("action".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
            AppLogger.log.debug(String.format("Override url: %s", url));
            switch (uri.getHost()) {
                case "event":
                    processActionEvent(uri);
                    break;
                case "open-gdpr-settings":
                    getViewModel().openAdsPreferencesScreen();
                    break;
                case "delete-user-data":
                    // The "url" parameter may be absent, and deleteData catches the resulting
                    // failure.
                    deleteData(uri.getQueryParameter("url"));
                    break;
                case "goto":
                    final String link = uri.getQueryParameter("url");
                    getViewModel().openLink(link);
                    break;
                case "open":
                    final String title = uri.getQueryParameter("title");
                    getViewModel().updateTitle(title);
                    break;
                case "update-ccpa-settings":
                    final String state = uri.getQueryParameter("status");
                    getViewModel().setDoNotSellDataState(state);
                    break;
                case "support":
                    // The screen is closed before support is opened.
                    getViewModel().close();
                    getViewModel().openSupport();
                    break;
            }
            return true;
        }
        return false;
    }

}
