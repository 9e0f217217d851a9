/*
 * Tests NonoUnityUtils' answers to Unity with UnityPlayerActivity running: the safe area, the
 * system UI callback, the ads-removed flag, app lookup by package, CPU usage and locale names. Two
 * tests cover the settings and storage-permission screens. While a game screen exists, their
 * replies are held until it regains window focus; once the screen is destroyed, they are sent at
 * once and exactly once. Unity messages are read from the "Unity" log tag.
 */
package com.lorrafen.nonogram.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.lorrafen.edm.CpuUtils;
import com.lorrafen.nonogram.NonogramApplication;
import com.lorrafen.nonogram.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

/**
 * The shadow below replaces Os.sysconf in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NonoUnityUtilsTest.ShadowSysconf.class)
public class NonoUnityUtilsTest {

    /** Robolectric's Os.sysconf answers -1; a device answers its processor count. */
    @Implements(android.system.Os.class)
    public static class ShadowSysconf {
        /**
         * Returns the JVM's processor count for any argument, which keeps CpuUtils.getCpuUsage in
         * the 0 to 100 range checked below.
         */
        @Implementation
        protected static long sysconf(int name) {
            return Runtime.getRuntime().availableProcessors();
        }
    }

    /**
     * Idles the main looper so posted sends are logged, then returns the latest Unity message, or
     * null if there is none.
     */
    private static String lastUnityMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void answersUnityCallsFromTheGameScreen() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // Four values, of which the one at index 2 is expected to equal the display width in
        // pixels.
        int[] area = NonoUnityUtils.GetSafeArea();
        assertEquals(4, area.length);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, area[2]);

        NonoUnityUtils.InitSystemUI("Game", "OnSystemUI", 1);
        // With 1 as the last argument, the reply to "Game.OnSystemUI" carries true.
        assertEquals("Game.OnSystemUI(true)", lastUnityMessage());

        NonoUnityUtils.SetAdsStatus("{\"ads_removed\":true}");
        assertTrue(NonogramApplication.adsRemovedPref.get());
        // An empty object leaves the flag set: a missing key does not clear it.
        NonoUnityUtils.SetAdsStatus("{}");
        assertTrue(NonogramApplication.adsRemovedPref.get());

        // The "scheme" value is looked up as a package name, so the app's own package counts as
        // installed and an absent one does not.
        assertTrue(NonoUnityUtils.isAppInstalled("{\"scheme\":\"com.lorrafen.nonogram\"}"));
        assertFalse(NonoUnityUtils.isAppInstalled("{\"scheme\":\"com.example.absent\"}"));

        int cpu = CpuUtils.getCpuUsage();
        assertTrue(cpu >= 0 && cpu <= 100);
    }

    @Test
    public void settingsAndPermissionRepliesWaitForFocus() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        NonoUnityUtils.OpenSettings("{\"unityObject\":\"Game\",\"method\":\"OnSettingsClosed\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Opening settings starts the app-details settings screen, but no reply is sent while
        // focus is still away.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals(null, lastUnityMessage());

        // The state is 0 before the permission is granted and 2 after it is granted and focus
        // returns.
        assertEquals(0, NonoUnityUtils.GetStoragePermissionState());
        NonoUnityUtils.OpenStoragePermissionDialog("{\"unityObject\":\"Game\",\"method\":\"OnPermission\"}");
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Regaining focus sends both held replies, in the order they were requested.
        activity.onWindowFocusChanged(true);
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        assertEquals("Game.OnSettingsClosed()", logs.get(0).msg);
        assertEquals("Game.OnPermission()", logs.get(1).msg);
        assertEquals(2, NonoUnityUtils.GetStoragePermissionState());
    }

    @Test
    public void withoutTheGameScreenRepliesComeOnceAtOnce() {
        // Building and destroying the activity leaves no game screen when the two calls below
        // arrive.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().destroy();

        NonoUnityUtils.OpenSettings("{\"unityObject\":\"Game\",\"method\":\"OnSettingsClosed\"}");
        NonoUnityUtils.OpenStoragePermissionDialog("{\"unityObject\":\"Game\",\"method\":\"OnPermission\"}");
        // A fresh screen gaining focus must not send the replies a second time.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().onWindowFocusChanged(true);

        java.util.List<String> messages = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        // Exactly two messages, in call order.
        assertEquals("[Game.OnSettingsClosed(), Game.OnPermission()]", messages.toString());
    }

    @Test
    public void chineseLocalesCollapseToScripts() {
        // The default locale is restored in finally, so later tests in the same JVM are
        // unaffected.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            // zh_TW gives "zh_hant", zh_CN gives "zh_hans", and other locales give language and
            // country in lower case joined by an underscore, as with "en_gb".
            assertEquals("zh_hant", NonoUnityUtils.GetLocale());
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("zh_hans", NonoUnityUtils.GetLocale());
            Locale.setDefault(Locale.UK);
            assertEquals("en_gb", NonoUnityUtils.GetLocale());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
