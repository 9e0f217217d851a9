/*
 * A frameless dialog fragment that shows one web page with JavaScript on and a close button. open
 * passes the url through the fragment arguments, and onCreate reads it into mUrl. onCreateView
 * then loads it into the WebView, so the url survives fragment recreation. The dialog can't be
 * cancelled by back or outside touches and is retained across configuration changes, so the close
 * button is the dismiss path this class offers.
 */
package com.lorrafen.consent.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrafen.consent.R;

public class WebViewDialog extends DialogFragment implements View.OnClickListener {

    @Nullable
    private String mUrl;

    /**
     * Shows the page at url in a new dialog.
     */
    @NonNull
    public static WebViewDialog open(@NonNull final FragmentManager fragmentManager, @Nullable final String url) {
        final Bundle args = new Bundle();
        args.putString("url", url);
        final WebViewDialog dialog = new WebViewDialog();
        dialog.setArguments(args);
        // The tag is the class's simple name, so callers can find the dialog again with
        // findFragmentByTag.
        dialog.show(fragmentManager, WebViewDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);
        setRetainInstance(true);
        setStyle(STYLE_NO_FRAME, R.style.eb_consent_BasicDialogTheme);
        if (getArguments() != null) {
            // A missing or null url falls back to the built-in address; without arguments mUrl
            // stays null.
            this.mUrl = getArguments().getString("url", "https://company.example/privacy");
        }
    }


    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();
        // A retained fragment's dialog would otherwise be dismissed when its view is torn down on
        // a configuration change; clearing the dismiss message keeps it open.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.eb_consent_webview_dialog, container, false);
        rootView.findViewById(R.id.btnCloseCross).setOnClickListener(this);

        final WebView webView = (WebView) rootView.findViewById(R.id.webview);
        // A fixed 100 percent zoom stops the system font scale from enlarging the page text.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(mUrl);
        // Both overrides route to one helper, so string-url and request-based callbacks behave
        // alike; returning false lets the WebView load each link itself, keeping navigation inside
        // the dialog.
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final String url) {
                return shouldOverrideUrlLoading(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final WebResourceRequest request) {
                return shouldOverrideUrlLoading(request.getUrl().toString());
            }

            private boolean shouldOverrideUrlLoading(final String url) {
                //always load inside the WebView
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btnCloseCross) {
            dismiss();
        }
    }

}
