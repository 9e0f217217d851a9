/*
 * Checks that Unity can open the help centre and request list screens with the game screen, and
 * that a request sent from the request list raises the ticket count reported back to Unity. Each
 * screen opens after a delay, so nextStarted polls for it. The count is read before and after
 * sending. The test then reads the requests through the Support provider to check the custom
 * fields attached to the newest one.
 */
package com.lorrafen.nonogram.zendesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.unity.ZendeskTicketsUpdateFromUnity;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zendesk.support.CustomField;
import zendesk.support.Request;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.requestlist.RequestListActivity;

@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    /**
     * Custom field id under which the newest request is expected to carry "1.0".
     */
    private static final long APP_VERSION_FIELD = 360000890271L;

    @Test
    public void requestSentFromTheSupportScreenIsCountedForUnity() throws Exception {
        // Unity calls the support screens with the game screen that the program starts.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // An empty object passes no custom fields.
        ZendeskTicketsUpdateFromUnity.showHelpCenterActivity(game, "{}");
        nextStarted(game, HelpCenterActivity.class);
        // The reply to GetTicketsCount goes to gameObjectName.callbackMethodName with the count as
        // its argument, so both fields are set before the first call.
        ZendeskTicketsUpdateFromUnity tickets = new ZendeskTicketsUpdateFromUnity();
        tickets.gameObjectName = "Support";
        tickets.callbackMethodName = "OnTickets";
        tickets.GetTicketsCount();
        // Baseline taken from the provider, which the first reply to Unity must match.
        int before = lastRequests().size();

        // The JSON maps a custom field id to the value the sent request should carry.
        ZendeskTicketsUpdateFromUnity.showRequestListActivity(game, "{\"360000999\":\"level 12\"}");
        sendRequest(nextStarted(game, RequestListActivity.class));

        tickets.GetTicketsCount();
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        // The first reply equals the baseline and the second is one higher, counting the request
        // just sent.
        assertEquals("Support.OnTickets(" + before + ")", unity.get(0).msg);
        assertEquals("Support.OnTickets(" + (before + 1) + ")", unity.get(1).msg);
        Map<Long, String> fields = fieldsOfLastRequest();
        assertEquals("level 12", fields.get(360000999L));
        assertEquals("1.0", fields.get(APP_VERSION_FIELD));
    }

    private static Intent nextStarted(AppCompatActivity activity, Class<?> screen) throws InterruptedException {
        // The user id is awaited for at most 200 ms before the screen opens.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return intent;
            }
            TimeUnit.MILLISECONDS.sleep(20);
        }
        throw new AssertionError("no screen opened");
    }

    private static void sendRequest(Intent intent) {
        RequestListActivity screen = Robolectric.buildActivity(RequestListActivity.class, intent).setup().get();
        // Uses the screen's view order: child 1 of the root is the text field and child 2 is the
        // control that sends the request.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText("The puzzle does not load");
        root.getChildAt(2).performClick();
        // Sending is expected to finish the screen.
        assertTrue(screen.isFinishing());
    }

    private static List<Request> lastRequests() {
        // Read back through an array because the callback writes from an anonymous class; the
        // result is null unless onSuccess runs before getAllRequests returns.
        Object[] result = new Object[1];
        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                result[0] = requests;
            }

            @Override
            public void onError(ErrorResponse error) {
            }
        });
        //noinspection unchecked
        return (List<Request>) result[0];
    }

    private static Map<Long, String> fieldsOfLastRequest() {
        List<Request> requests = lastRequests();
        Map<Long, String> fields = new HashMap<>();
        // The last request in the list is taken as the newest one.
        for (CustomField field : requests.get(requests.size() - 1).getCustomFields()) {
            fields.put(field.getId(), field.getValue());
        }
        return fields;
    }
}
