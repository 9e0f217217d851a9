/*
 * Shows a playable web campaign in a WebView with JavaScript enabled. The page comes from a cached
 * local file when the campaign needs preload and that file exists, otherwise from the campaign
 * URL. For rewarded campaigns the close button stays hidden until onReward makes it visible.
 */
package com.lorrafen.crosspromo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrafen.crosspromo.CrossPromoCacheManager;
import com.lorrafen.crosspromo.R;
import com.lorrafen.crosspromo.model.CrossPromoPlayableCampaign;
import com.lorrafen.crosspromo.model.CrossPromoWebCampaign;
import com.lorrafen.crosspromo.utils.FileUtils;
import com.lorrafen.utils.TextUtils;

public class CrossPromoPlayableDialog extends BaseRewardedWebDialog implements View.OnClickListener {

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eb_cross_promo_web_dialog, container, false);

        mBtnClose = view.findViewById(R.id.btnClose);
        mWebView = (WebView) view.findViewById(R.id.webview);
        // Playable content runs JavaScript. The WebView app cache is gone from the platform, so it
        // keeps no cache of its own.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mBtnClose.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // CrossPromoPlayableCampaign is a CrossPromoWebCampaign, so this holds the narrowed
        // result. Null means the campaign is missing or of another type, and no page is loaded.
        CrossPromoWebCampaign campaign = getCampaign();
        if (campaign == null) return;

        // With the close button hidden, the user stays in the playable until onReward shows it
        // again.
        if (campaign.isRewarded()) {
            mBtnClose.setVisibility(View.GONE);
        }

        String url = campaign.getCampaignUrl();

        if (campaign.needsPreload()) {
            String filename = null;
            Context context = getContext();
            if (context != null) {
                filename = CrossPromoCacheManager.getCachedFilename(context, campaign.getCampaignUrl());
            }

            if (TextUtils.nonEmpty(filename) && FileUtils.isFileExists(filename)) {
                url = "file://" + filename;
            }
        }

        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onReward() {
        super.onReward();

        // Shows the close button that onViewCreated hid for rewarded campaigns.
        mBtnClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            dismiss();
        }
    }

    @Override
    @Nullable
    public CrossPromoPlayableCampaign getCampaign() {
        return super.getCampaign() instanceof CrossPromoPlayableCampaign ? (CrossPromoPlayableCampaign)super.getCampaign() : null;
    }
}
