/*
 * Builds a full-screen cross-promo dialog from a CrossPromoCampaign. onCreateView inflates the
 * layout and passes its toolbar, background image and close button to three init steps. Each step
 * reads the campaign through getCampaign and stops when it is null. No image is downloaded here:
 * getBitmap decodes the file already cached on disk for a URL. Both image views send clicks to
 * onClick, where a background tap first calls the inherited onClick() and any click then dismisses
 * the dialog.
 */
package com.lorrafen.crosspromo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrafen.crosspromo.CrossPromoCacheManager;
import com.lorrafen.crosspromo.R;
import com.lorrafen.crosspromo.model.CrossPromoCampaign;

public class CrossPromoFullDialog extends BaseFullScreenDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.eb_cross_promo_dialog, container, false);

        initActionBar((Toolbar) view.findViewById(R.id.toolbar), (TextView) view.findViewById(R.id.tvToolbarTitle));
        initBg((ImageView) view.findViewById(R.id.imageViewBackground));
        initCloseBtn((ImageView) view.findViewById(R.id.imageCloseButton));

        return view;
    }

    @Override
    @Nullable
    public CrossPromoCampaign getCampaign() {
        // Narrows the inherited campaign. Null or any other Campaign subtype gives null, so every
        // init step does nothing.
        return super.getCampaign() instanceof CrossPromoCampaign ? (CrossPromoCampaign) super.getCampaign() : null;
    }

    // <editor-fold desc="Init views">
    private void initActionBar(Toolbar toolbar, TextView tvToolbarTitle) {
        CrossPromoCampaign campaign = getCampaign();
        if (campaign == null) return;

        // An empty or null title hides the whole toolbar rather than showing a blank bar.
        boolean hasToolbarTitle = !TextUtils.isEmpty(campaign.getToolbarTitle());

        if (hasToolbarTitle) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbarTitle.setText(campaign.getToolbarTitle());
        }
        else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void initBg(ImageView imageViewBackground) {
        CrossPromoCampaign campaign = getCampaign();
        if (campaign == null) return;

        if (imageViewBackground == null) {
            return;
        }

        // Portrait uses the portrait media URL, otherwise landscape. If that file is not cached,
        // getBitmap gives null and the view shows no image.
        if (isPortrait()) {
            imageViewBackground.setImageBitmap(getBitmap(campaign.getMediaUrlPortrait()));
        }
        else {
            imageViewBackground.setImageBitmap(getBitmap(campaign.getMediaUrlLandscape()));
        }

        imageViewBackground.setOnClickListener(this);
    }

    private void initCloseBtn(ImageView imageViewCloseButton) {
        CrossPromoCampaign campaign = getCampaign();
        if (campaign == null) return;

        if (imageViewCloseButton == null) {
            return;
        }

        // The cast requires the close button's direct parent to be a RelativeLayout. The rules
        // below pin it to one corner, e.g. end=true and top=false give bottom-right.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageViewCloseButton.getLayoutParams();

        if (campaign.isCloseBtnAlignParentEnd()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        if (campaign.isCloseBtnAlignParentTop()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // A zero or negative margin keeps the layout's own margins. A positive one, e.g. 16, is
        // set on all four sides.
        if (campaign.getCloseBtnMargin() > 0) {
            int margin = campaign.getCloseBtnMargin();
            params.setMargins(margin, margin, margin, margin);
        }

        imageViewCloseButton.setLayoutParams(params);
        imageViewCloseButton.setImageBitmap(getBitmap(campaign.getCloseBtnImgUrl()));
        imageViewCloseButton.setOnClickListener(this);
    }
    // </editor-fold>

    @Nullable
    private Bitmap getBitmap(String url) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        // Maps the URL to the path CrossPromoCacheManager uses for its cached copy. decodeFile
        // gives null when that file is missing or can't be decoded.
        String filename = CrossPromoCacheManager.getCachedFilename(context, url);

        try {
            return BitmapFactory.decodeFile(filename);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the background counts as a click-through; the close button just dismisses.
        if (v.getId() == R.id.imageViewBackground) {
            onClick();
        }

        dismiss();
    }
}
