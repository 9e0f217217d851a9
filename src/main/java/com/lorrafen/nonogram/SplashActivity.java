package com.lorrafen.nonogram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opened from a notification tap: brings up the game screen and closes. */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }
}
