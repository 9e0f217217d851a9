package com.lorrafen.rate;

/**
 * Interface for click listening.
 */
public interface RateDialogClickListener {

    /**
     * Rate button has been clicked.
     */
    void onPositiveClick();

    /**
     * Cancel button has been clicked.
     */
    void onNegativeClick();
}
