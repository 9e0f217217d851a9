/*
 * Static helpers called from Unity that act on Unity's current activity: they show or hide the
 * status bar, switch its icons between light and dark, and read the display density. Each call
 * that changes the window posts its work to the UI thread, so callers may be on any thread.
 */
package com.lorrafen;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class DeviceHelper {
	/**
	 * Adding FLAG_FULLSCREEN hides the status bar, and showStatusBar clears the same flag, so each
	 * undoes the other.
	 */
	public static void hideStatusBar() {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
	}

	public static void showStatusBar() {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
	}

	/**
	 * The density is read without switching threads; a 320 dpi screen gives 2.0, since density is
	 * dpi divided by 160.
	 */
	public static float getNativeScale() {
		Activity activity = UnityPlayer.currentActivity;
		DisplayMetrics density = activity.getResources().getDisplayMetrics();
		return density.density;
	}

	public static void setLightStatusBar() {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(() -> {
			applyLightStatusBar(activity);
		});
	}

	public static void clearLightStatusBar() {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(() -> {
			applyDarkStatusBar(activity);
		});
	}

	/**
	 * Reads the current flags and ORs in the light bit, so other system UI flags survive; the
	 * light bit asks for dark status bar icons.
	 */
	private static void applyLightStatusBar(Activity activity) {
		View decorView = activity.findViewById(android.R.id.content).getRootView();
		int flags = decorView.getSystemUiVisibility();
		flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decorView.setSystemUiVisibility(flags);
		activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	/**
	 * Clears only the light bit, and like the light variant leaves the status bar colour
	 * transparent.
	 */
	private static void applyDarkStatusBar(Activity activity) {
		View decorView = activity.findViewById(android.R.id.content).getRootView();
		int flags = decorView.getSystemUiVisibility();
		flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decorView.setSystemUiVisibility(flags);
		activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
	}
}
