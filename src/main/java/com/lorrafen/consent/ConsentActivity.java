/*
 * Activity that locks itself to portrait each time it starts, asks the consent manager for consent
 * and finishes once consent is granted. The request is forced when the launching intent carries
 * the force-acquire action. onStart disposes any earlier subscription before making a new one, and
 * onDestroy disposes the last one.
 */
package com.lorrafen.consent;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.Disposable;

import lib.core.ui.WindowUtils;

public class ConsentActivity extends AppCompatActivity {

    private Disposable subscription;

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

        if (subscription != null) {
            subscription.dispose();
        }
        final String action = getIntent() != null ? getIntent().getAction() : null;
        // Only true results pass the filter, so a false result leaves the activity open; errors
        // are only logged and do not finish it.
        subscription = ConsentManager.getInstance().requestConsent(this, "com.lorrafen.consent.ACTION_FORCE_ACQUIRE".equals(action))
                .doOnNext(hasConsent -> {
                })
                .filter(hasConsent -> hasConsent)
                .doOnNext(consent -> {
                    finishNextScreen();
                })
                .doOnError(e -> {
                })
                .subscribe(consent -> {
                }, e -> Log.e("ConsentModule", "Consent request failed", e));

    }

    /**
     * By default finish this activity immediately
     */
    protected void finishNextScreen() {
        // Protected so a subclass can replace the immediate finish; this version logs and closes.
        Log.i("ConsentModule", "Start next screen finish " + this);
        finish();
    }

}
