/*
 * Hosts the Unity player as the whole content view of the game screen and gives the Unity side
 * hooks into the Android window. onCreate keeps the application context in a static field for
 * getContext(), then builds the NonoUnityUtils helper and the player, whose insets listener
 * records the latest insets for getWindowInsets(), which is null before the first pass.
 * InitSystemUI builds its flags from the helper's static answers, focus changes are forwarded to
 * it, and onDestroy tears down the helper before the player.
 */
package com.lorrafen.nonogram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.nonogram.unity.NonoUnityUtils;
import com.unity3d.player.UnityPlayer;

/**
 * The game screen: creates the Unity player and shows it, and serves NonoUnityUtils as its
 * activity. getContext() gives the application context to the static Unity plug-ins.
 */
public class UnityPlayerActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; it holds the application context rather than the
     * activity and stays null until the first onCreate.
     */
    private static Context context;

    protected UnityPlayer mUnityPlayer;
    private NonoUnityUtils unityUtils;
    @Nullable
    private WindowInsets windowInsets;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        unityUtils = new NonoUnityUtils(this);

        mUnityPlayer = new UnityPlayer(this);
        mUnityPlayer.setOnApplyWindowInsetsListener((view, insets) -> {
            // The listener only records the insets; passing them on to the view's own handling
            // keeps the default inset behaviour.
            windowInsets = insets;
            return view.onApplyWindowInsets(insets);
        });
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Nullable
    public WindowInsets getWindowInsets() {
        return windowInsets;
    }

    /** Full screen hides the system bars; otherwise only the layout is kept stable. */
    public void InitSystemUI() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (NonoUnityUtils.FullScreenMode()) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // The light status bar flag exists only from API 23 (M), so older versions skip it even
        // when the helper reports support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && NonoUnityUtils.LightStatusBarSupported()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** Opens this app's page in the system settings. */
    public void OpenSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NonoUnityUtils.OnFocus(hasFocus);
    }

    @Override
    protected void onDestroy() {
        unityUtils.destroy();
        mUnityPlayer.destroy();
        super.onDestroy();
    }
}
