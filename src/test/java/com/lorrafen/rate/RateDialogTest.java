/*
 * Drives the rate prompt end to end. The test stores a rate config and calls
 * RateManager.showDialog repeatedly against its start, interval and limit rules. It presses Later
 * and then Rate in the dialog hosted by RateActivity, and checks both the state stream from
 * asObservable and the rate_popup analytics events. openedDialog waits for RateActivity to be
 * started, builds it and checks the dialog's title.
 */
package com.lorrafen.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private static final String CONFIG = "{\"rate\":{\"enabled\":1,\"start\":2,\"interval\":2,\"limit\":2,"
            + "\"title\":\"Enjoying Nonogram?\",\"ok\":\"Rate\",\"cancel\":\"Later\"}}";

    @Test
    public void dialogShownWhenItsRulesAllowAndTheAnswerLogged() throws Exception {
        AppCompatActivity game = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateManager rate = RateManager.getInstance();
        // Subscribed first so every state is recorded, in order, from the very first dialog.
        TestObserver<Integer> states = rate.asObservable().test();
        List<String> events = TestConfig.events();
        // With no config stored the dialog stays hidden, and this call must not count: otherwise
        // the next call would be the 2nd and return true.
        assertFalse(rate.showDialog());
        TestConfig.store(TestConfig.CONFIG, CONFIG);

        // start 2, interval 2: shown on the 2nd and 4th call; the 2nd view reaches the limit.
        assertFalse(rate.showDialog());
        assertTrue(rate.showDialog());
        openedDialog(game);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Later should give CANCELED then CLOSED and a rate_popup_shown_later event; idling the
        // looper lets the click's work run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(rate.showDialog());
        assertTrue(rate.showDialog());
        RateActivity host = openedDialog(game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Rate should start a store page naming the app's package from RateActivity and then
        // finish it.
        Intent store = shadowOf(host).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().contains("com.lorrafen.nonogram"));
        assertTrue(host.isFinishing());

        // The 5th call stays hidden because two views already reached the limit of 2.
        assertFalse(rate.showDialog());
        states.assertValues(RateCallback.STATE_SHOWN, RateCallback.STATE_CANCELED, RateCallback.STATE_CLOSED,
                RateCallback.STATE_SHOWN, RateCallback.STATE_RATED, RateCallback.STATE_CLOSED);
        // The pause gives event delivery time before the list, filled by the consumer that
        // TestConfig registered, is read.
        Thread.sleep(200);
        List<String> rateEvents = new ArrayList<>();
        for (String name : events) {
            if (name.startsWith("rate_popup")) {
                rateEvents.add(name);
            }
        }
        assertEquals(Arrays.asList("rate_popup_shown", "rate_popup_shown_later", "rate_popup_shown", "rate_popup_shown_rate"),
                rateEvents);
    }

    /**
     * Polls up to 100 rounds 10 ms apart, about one second, idling the main looper each round, for
     * a started intent aimed at RateActivity; it then builds that activity and checks that its
     * dialog shows the config's title.
     */
    private static RateActivity openedDialog(AppCompatActivity game) throws InterruptedException {
        // Other screens the start-up opens (the consent request) are passed over.
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            ShadowLooper.idleMainLooper();
            for (Intent next = shadowOf(game).getNextStartedActivity(); next != null && intent == null;
                 next = shadowOf(game).getNextStartedActivity()) {
                if (RateActivity.class.getName().equals(next.getComponent().getClassName())) {
                    intent = next;
                }
            }
        }
        RateActivity host = Robolectric.buildActivity(RateActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enjoying Nonogram?", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return host;
    }
}
