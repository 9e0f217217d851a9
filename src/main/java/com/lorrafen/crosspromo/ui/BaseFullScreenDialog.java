/*
 * Gives every campaign dialog built on it a full-screen, title-less style, and lets subclasses
 * check the orientation.
 */
package com.lorrafen.crosspromo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.R;

/**
 * Campaign dialog that covers the whole screen.
 */
public abstract class BaseFullScreenDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate, before the dialog itself is built, so the style applies to
        // it.
        setStyle(STYLE_NO_TITLE, R.style.CrossPromo_FullScreen);
    }

    boolean isPortrait() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
