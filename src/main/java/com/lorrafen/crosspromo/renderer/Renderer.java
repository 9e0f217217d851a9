package com.lorrafen.crosspromo.renderer;

import androidx.fragment.app.FragmentActivity;

import com.lorrafen.crosspromo.model.Campaign;

/**
 * Shows and hides a CrossPromo campaign dialog
 */
interface Renderer {
    /**
     * Each renderer finds its dialog by that dialog class's simple name.
     */
    boolean isShown(FragmentActivity activity);

    void show(FragmentActivity activity, Campaign campaign);

    void hide(FragmentActivity activity);
}
