/*
 * Concrete web campaign dialog. onCreateView inflates the layout and fills the close button and
 * web view fields, the base onViewCreated then installs the client and bridge, and only after that
 * is the campaign URL loaded. The close button dismisses the dialog, which the base reports as a
 * close.
 */
package com.lorrafen.crosspromo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.R;
import com.lorrafen.crosspromo.model.CrossPromoWebCampaign;

/**
 * Web campaign loaded from its campaign URL, with the close button shown from the start.
 */
public class CrossPromoWebDialog extends BaseRewardedWebDialog {

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eb_cross_promo_web_dialog, container, false);

        mBtnClose = view.findViewById(R.id.btnClose);
        mWebView = (WebView) view.findViewById(R.id.webview);
        // JavaScript must be enabled for the page to call the CrossPromo bridge.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mBtnClose.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base wires the client and bridge first, so they are in place before the page starts
        // loading.
        super.onViewCreated(view, savedInstanceState);

        CrossPromoWebCampaign campaign = getCampaign();
        if (campaign != null && mWebView != null) {
            mWebView.loadUrl(campaign.getCampaignUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            dismiss();
        }
    }

    @Override
    @Nullable
    public CrossPromoWebCampaign getCampaign() {
        // Narrows the stored campaign. A campaign of any other class yields null, and then no page
        // is loaded.
        return super.getCampaign() instanceof CrossPromoWebCampaign ? (CrossPromoWebCampaign) super.getCampaign() : null;
    }
}
