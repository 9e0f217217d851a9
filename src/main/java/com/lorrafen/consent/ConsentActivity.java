package com.lorrafen.consent;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import i.a.e0.c;

import lib.core.ui.WindowUtils;

public class ConsentActivity extends AppCompatActivity {

    private c subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.setup(getWindow());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final String action = getIntent() != null ? getIntent().getAction() : null;
        subscription = ConsentManager.getInstance().requestConsent(this, "com.lorrafen.consent.ACTION_FORCE_ACQUIRE".equals(action))
                .H(hasConsent -> {
                })
                .L(hasConsent -> hasConsent)
                .H(consent -> {
                    finishNextScreen();
                })
                .F(e -> {
                })
                .y0();

    }

    /**
     * By default finish this activity immediately
     */
    protected void finishNextScreen() {
        Log.i("ConsentModule", "Start next screen finish " + this);
        finish();
    }

}
