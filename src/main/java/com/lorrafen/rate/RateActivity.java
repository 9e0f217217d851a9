package com.lorrafen.rate;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Translucent host of the rate dialog started by RateManager; the dialog buttons finish it.
 */
public class RateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown again when the activity is recreated, since the dialog does not outlive it.
        RateManager.getInstance().showDialogInternal(this);
    }
}
