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
        if (savedInstanceState == null) {
            RateManager.getInstance().showDialogInternal(this);
        }
    }
}
