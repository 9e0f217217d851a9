/*
 * Shows consent-settings web pages in a WebView and turns links with the action scheme into
 * consent-manager calls, analytics events and navigation. The static start methods pass the URL in
 * the intent; startWithCallback also stores a close callback and the host that receives auth
 * headers, both in static fields. onCreate waits for identity and consent values, builds headers
 * from them, loads the page and arms a 10-second timeout that onPageFinished cancels. A load
 * error, a main-frame HTTP error, the timeout or a failed lookup hides the WebView and shows a
 * dialog whose OK finishes the activity.
 */
package com.lorrafen.consent.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.analytics.event.custom.CustomEvent;
import com.lorrafen.consent.ConsentManager;
import com.lorrafen.consent.R;
import com.lorrafen.consent.analytics.ConsentEvent;
import com.lorrafen.consent.utils.ConsentFlowActivity;
import com.lorrafen.web.utils.DomainUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import com.lorrafen.utils.AppUtils;
import com.lorrafen.web.identification.Identification;
import com.lorrafen.extensions.ViewExtensionsKt;

public class ConsentBrowserActivity extends AppCompatActivity {

    /**
     * Static, so it outlives the instance that set it; the support action runs it at most once and
     * then clears it.
     */
    private static Runnable finishCallback;
    /**
     * Host of the URL given to startWithCallback; only pages on this host, compared without case,
     * get the auth headers.
     */
    private static String authHost;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected WebView webView;
    protected ProgressBar progressBar;
    protected ConsentManager consentManager;
    protected Disposable disposable;
    /**
     * Set when the page reports a confirmed deletion; while true, back presses do nothing until an
     * oops event clears it.
     */
    private boolean deleteConfirmed;
    /**
     * Posted 10 s after loadUrl; if onPageFinished has not removed it by then, it hides the page
     * and reports no connection.
     */
    private final Runnable timeoutRunnable = () -> {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        showNoConnectionDialog();
    };
    /**
     * Dialog. Info dialog or error
     */
    private Dialog dialog;

    /**
     * Start browser with URL param, keeping the callback that is currently set
     *
     * @param context
     * @param url
     */
    public static void start(Activity context, String url) {
        // Leaves finishCallback and authHost untouched, so browsers opened from a goto link keep
        // the values set by startWithCallback.
        launch(context, url);
    }

    /**
     * Start browser with URL param
     *
     * @param context  - activity context
     * @param callback - runs when the page asks to close the browser
     * @param url      - url to open
     */
    public static void startWithCallback(Activity context, Runnable callback, String url) {
        finishCallback = callback;
        // A null URL leaves authHost null, and isAuthHost then matches no host.
        authHost = url != null ? Uri.parse(url).getHost() : null;
        launch(context, url);
    }

    private static void launch(Activity context, String url) {
        Bundle data = new Bundle();

        data.putString("url", url);

        Intent intent = new Intent(context, ConsentBrowserActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (deleteConfirmed) {
            return;
        }

        // Back walks the page history first; the activity closes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb_consent_settings);

        // Portrait is forced on phones only; tablets keep any orientation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        consentManager = ConsentManager.getInstance();

        Bundle params = getIntent().getExtras();

        String url = null;
        if (params != null) {
            url = params.getString("url");
        }

        // Without a URL the activity closes before the WebView client is set up or any header
        // lookup starts.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        setupWebViewClient(webView);
        loadUrlWithAuthHeaders(webView, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialog != null) {
            dialog.dismiss();
        }
        // Disposing stops a pending header lookup from calling loadUrl on the WebView destroyed
        // below.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Removing the timeout keeps it from opening a dialog after destruction.
        handler.removeCallbacks(timeoutRunnable);

        ViewExtensionsKt.clearWebView(webView, true);
        webView.destroy();
    }

    /**
     * Handles links opened in the webview.
     *
     * @param url - link for clicking
     * @return true if url will be not opened by webview
     */
    protected boolean shouldOverrideUrl(String url) {

        // The four fixed page addresses are matched only to report privacy or terms clicks; this
        // match never decides the return value.
        int pageId = -1;

        switch (url) {
            case "https://test.lorrafen.com/setup-panel":
                pageId = 0;
                break;
            case "https://lorrafen.com/setup-panel":
                pageId = 1;
                break;
            case "https://lorrafen.com/privacy":
                pageId = 2;
                break;
            case "https://lorrafen.com/terms":
                pageId = 3;
                break;
        }

        switch (pageId) {
            case 0:
            case 1:
            case 2:
                consentManager.onPrivacyPolicyClicked();
                break;

            case 3:
                consentManager.onTermsClicked();
                break;
        }

        Uri action = Uri.parse(url);
        // Anything not using the action scheme, or lacking a host, is left for the WebView to
        // load; e.g. an ordinary https link returns false, while scheme action with host event
        // returns true.
        if (!"action".equals(action.getScheme()) || TextUtils.isEmpty(action.getHost())) {
            return false;
        }

        String actionState;
        final String eventName = action.getHost();

        switch (eventName) {
            case "goto":
                String openUrl = action.getQueryParameter("url");
                if (!TextUtils.isEmpty(openUrl)) {
                    // goto opens another browser instance on top through start, so the current
                    // page stays beneath it.
                    start(this, openUrl);
                }
                break;

            case "support":
                // support closes the browser and runs the stored callback once, clearing it so a
                // later support action cannot run it again.
                finish();
                if (finishCallback != null) {
                    finishCallback.run();
                    finishCallback = null;
                }
                break;

            case "update-ads-settings":
                actionState = action.getQueryParameter("status");
                // Ads consent is stored as 1 for on and -1 for off; any other status leaves it
                // unchanged.
                if ("off".equals(actionState)) {
                    consentManager.setConsentState("consent_ads", -1);

                } else if ("on".equals(actionState)) {
                    consentManager.setConsentState("consent_ads", 1);
                }
                break;

            case "event":
                trackEvent(action);
                break;

            case "delete-user-data":
                consentManager.onDeleteUserData();
                showDeleteDataDialog();
                break;

            case "update-ccpa-settings":
                actionState = action.getQueryParameter("status");
                // Any status other than on, including a missing one, records CCPA consent as
                // false.
                consentManager.setCcpaConsent("on".equals(actionState));
                break;
        }

        // Every action-scheme URL returns true, unknown hosts included, so the WebView never tries
        // to load them.
        return true;
    }

    private void updateDeleteState(String name, Uri uri) {
        String screen = uri.getQueryParameter("screen");

        // Deletion counts as confirmed only for a delete-yes event with screen 2; e.g. screen=1,
        // or screen=abc parsed as 0, does not confirm, and events other than oops leave the flag
        // as is.
        if (ConsentEvent.gdpr_settings_delete_yes.name().equals(name) &&
                parseIntOrDefault(screen, 0) == 2) {
            deleteConfirmed = true;

        } else if (ConsentEvent.gdpr_settings_oops.name().equals(name)) {
            deleteConfirmed = false;
        }
    }

    /**
     * A missing or non-numeric value yields def, since Integer.parseInt throws
     * NumberFormatException for null as well.
     */
    private int parseIntOrDefault(String screen, int def) {
        try {
            return Integer.parseInt(screen);
        } catch (NumberFormatException ignore) {
            return def;
        }
    }

    private void trackEvent(Uri action) {

        String eventName = action.getQueryParameter("name");

        // Events without a name are dropped before the delete state is touched.
        if (eventName == null) {
            return;
        }

        updateDeleteState(eventName, action);

        CustomEvent event = new CustomEvent(eventName);

        // Every query parameter except name becomes an event parameter; for a repeated parameter
        // only its first value is kept, as getQueryParameter returns the first.
        for (String queryParamName : action.getQueryParameterNames()) {
            if ("name".equals(queryParamName)) {
                continue;
            }
            event.putParam(queryParamName, action.getQueryParameter(queryParamName));
        }

        ConsentManager.getInstance().getLogger().logEvent(event);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebViewClient(WebView webView) {
        // Cache is off so each load goes to the network; JavaScript is on for the pages' own
        // scripts.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient() {

            @Override
            protected boolean handleUrl(String url) {
                // Any Error or Exception thrown while handling a URL is caught, and the URL then
                // falls through to the WebView by returning false.
                try {
                    return shouldOverrideUrl(url);
                } catch (Error | Exception e) {
                    e.getMessage();
                }
                return false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame HTTP errors hide the page; failing subresources are ignored.
                if (!request.isForMainFrame()) {
                    return;
                }
                webView.setVisibility(View.GONE);
                showNoConnectionDialog();
            }

            @Override
            protected void onLoadError(int errorCode) {
                webView.setVisibility(View.GONE);
                showNoConnectionDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page cancels the pending timeout and hides the spinner.
                handler.removeCallbacks(timeoutRunnable);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Show dialog with info or error.
     *
     * @param titleRes   - title of dialog
     * @param textRes    - message body
     * @param onDoneLick - Callback which will be called after press on 'Ok'
     */
    private void showDialog(int titleRes, int textRes, DialogInterface.OnClickListener onDoneLick) {

        // While a dialog is visible new requests are ignored, so a no-connection dialog raised by
        // both an HTTP error and onLoadError appears once.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // A resource id of 0 means that part is left out.
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }

        if (textRes != 0) {
            builder.setMessage(textRes);
        }

        builder.setPositiveButton(android.R.string.ok, onDoneLick);
        // Not cancelable, so the dialog closes only through OK and its callback always runs.
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Show the data deletion notice and handle its confirmation.
     */
    private void showDeleteDataDialog() {
        // Shown with no title; OK ends the consent flow and then closes the app.
        showDialog(0, R.string.eb_consent_delete_data_title, (dialog, i) -> {
            ConsentFlowActivity.finishFlow(this);
            AppUtils.closeApp(this);
        });
    }

    /**
     * Show Dialog with error message. Finish activity after that.
     */
    private void showNoConnectionDialog() {
        // Skipped while finishing, so an error raised during teardown opens no dialog.
        if (isFinishing()) {
            return;
        }
        showDialog(R.string.eb_consent_error_title, R.string.eb_consent_error_no_connection, (dialog, i) -> finish());
    }

    private static boolean isAuthHost(String url) {
        String host = Uri.parse(url).getHost();
        // equalsIgnoreCase with a null authHost returns false, so no host matches when
        // startWithCallback was never called.
        return host != null && host.equalsIgnoreCase(authHost);
    }

    private void loadUrlWithAuthHeaders(final WebView webView, final String url) {

        Identification identification = Identification.getInstance();

        // Each source contributes only its first value; if any fails or completes empty, zip
        // errors and the error branch shows no connection.
        disposable = Single.zip(
                identification.getFirebaseInstanceId(),
                identification.getAdInfo(),
                consentManager.observeAdsConsent().map(adsConsent -> adsConsent == 1)
                        .firstOrError(),
                consentManager.observeApplies().firstOrError(),
                consentManager.observeCcpaConsent().firstOrError(),
                (installId, adv, adsConsentGranted, applies, consentAccepted) -> {
                    Map<String, String> headers = new HashMap<>();

                    headers.put("X-Easy-Auth-Installation-Id", installId);
                    headers.put("X-Easy-Auth-Advertising-Id", adv.getId());
                    headers.put("X-Easy-Platform", "android");
                    headers.put("X-Easy-LAT", adv.isLimitAdTrackingEnabled() ? "1" : "0");

                    // When applies is 2 the personalize flag is the inverse of CCPA consent
                    // (accepted gives "0"); otherwise it follows ads consent, which counts as
                    // granted only at value 1.
                    if (applies == 2) {
                        headers.put("X-Easy-Personalize-Ad", consentAccepted ? "0" : "1");
                    } else {
                        headers.put("X-Easy-Personalize-Ad", adsConsentGranted ? "1" : "0");
                    }

                    headers.put("X-Easy-Domain", DomainUtils.getDomain(webView.getContext()));

                    // Zero or negative applies values are sent as "0"; e.g. -1 becomes "0" and 2
                    // stays "2".
                    if (applies > 0) {
                        headers.put("X-Easy-Applies", String.valueOf(applies));
                    } else {
                        headers.put("X-Easy-Applies", "0");
                    }
                    return headers;
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(map -> {
                })
                .doOnSuccess(map -> {
                    // Headers go only to the auth host; other hosts get an empty map. The timeout
                    // is armed only after loadUrl, so the header lookup time is not counted
                    // against it.
                    webView.loadUrl(url, isAuthHost(url) ? map : new HashMap<>());
                    handler.postDelayed(timeoutRunnable, 10000L);
                })
                .subscribe(map -> {
                }, throwable -> {
                    // A failed lookup leaves no page to show, so it is handled like a load error.
                    webView.setVisibility(View.GONE);
                    showNoConnectionDialog();
                });
    }

}
