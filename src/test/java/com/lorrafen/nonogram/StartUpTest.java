/*
 * Checks the program's start-up. The manifest's application class should be NonogramApplication,
 * and opening UnityPlayerActivity should make it the resumed activity, with a UnityPlayer as its
 * content view. The test then expects the ads-removed flag to start false, notifications to be
 * enabled and Adjust's push token to equal the FCM token.
 */
package com.lorrafen.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrafen.consent.Consent;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.notifications.NotificationsProvider;
import com.lorrafen.web.identification.Identification;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void applicationStartsTheModulesAndHandsTheFcmTokenToAdjust() {
        // The manifest's application ran its start-up in the main process before the launcher opened.
        assertTrue(RuntimeEnvironment.getApplication() instanceof NonogramApplication);
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Idling runs the work that start-up posts to the main thread before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(game, Lifecycle.asActivityTracker().getResumedActivity());
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // These two are only fetched: the test fails here if either getInstance throws.
        Identification.getInstance();
        Consent.getInstance();
        assertFalse(NonogramApplication.adsRemovedPref.get());
        assertTrue(NotificationsProvider.getInstance().isEnabled());
        // getResult reads the FCM token task's result directly, with no wait.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Adjust.getPushToken());
    }
}
