/*
 * Sends events to the Adjust SDK once its manifest app token is found and its event CSV is parsed.
 * The constructor starts Adjust, forwards activity resume and pause to it, and ties the base
 * class's init signal to the CSV loader, so buffered events flow only after the token table is
 * ready. Each event becomes an Adjust event whose token comes from the table or, failing that,
 * from the event name, and its data bundle is attached as callback parameters.
 */
package com.lorrafen.analytics.adjust;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.lorrafen.analytics.AnalyticsAdapter;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.log.AnalyticsLog;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.utils.AppUtils;

public class AdjustAdapter extends AnalyticsAdapter {

    private static final String DEFAULT_EVENTS_FILE = "sdk/analytics_events.csv";

    private static final String META_KEY_ADJUST_APP_TOKEN = "com.lorrafen.AdjustAppToken";

    @NonNull
    private final AdjustEventInfoHelper mInfoHelper;

    public AdjustAdapter(@NonNull Context context) {
        super("adjust");

        // initAdjust runs first. If the token is missing it fails mInitCompletable, and the
        // helper's later onComplete is then ignored because a CompletableSubject terminates only
        // once.
        initAdjust(context);
        mInfoHelper = new AdjustEventInfoHelper(context, DEFAULT_EVENTS_FILE);
        mInfoHelper.getInitCompletable()
                .doOnComplete(mInitCompletable::onComplete)
                .doOnError(mInitCompletable::onError)
                .subscribe();
    }

    private void initAdjust(@NonNull Context context) {
        final String adjustToken = AppUtils.getMetaFromManifest(context, META_KEY_ADJUST_APP_TOKEN);
        if (TextUtils.isEmpty(adjustToken)) {
            mInitCompletable.onError(new Throwable("Adjust App token not found. Please add to AndroidManifest: <meta-data android:name=\"com.lorrafen.AdjustAppToken\" android:value=\"adjust_token_here\" />"));
            return;
        }

        // Debug builds report to the Adjust sandbox environment, all others to production.
        final AdjustConfig config = new AdjustConfig(context, adjustToken, AppUtils.isDebug(context) ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setSendInBackground(true);
        Adjust.onCreate(config);

        // Lifecycle event codes: 102 = resume, 200 = pause
        Lifecycle.asActivityObservable().doOnNext(pair -> {
            final int event = (Integer) pair.first;
            switch (event) {
                case 102:
                    Adjust.onResume();
                    break;
                case 200:
                    Adjust.onPause();
                    break;
            }
        }).subscribe();
    }

    @Override
    protected void sendEvent(@NonNull Event event) {
        super.sendEvent(event);

        AdjustEventParams eventParams = mInfoHelper.getFor(event.getName());
        // For example, an event listed in the CSV is tracked under the token from its row, while
        // an unlisted event whose name already passed as a valid token is tracked under that name.
        final AdjustEvent adjustEvent = new AdjustEvent(eventParams != null ? eventParams.getToken() : event.getName());
        if (event.hasData()) {
            Bundle bundle = event.getData();
            for (String key : bundle.keySet()) {
                // Values are read with getString, so a bundle value that is not a String yields
                // null for that parameter.
                adjustEvent.addCallbackParameter(key, bundle.getString(key));
            }
        }

        Adjust.trackEvent(adjustEvent);
    }

    @Override
    protected boolean isEventValid(@NonNull Event event) {
        //Check event has Adjust info
        if (mInfoHelper.existsFor(event.getName())) {
            return true;
        }

        //Check event has token as name
        if (new AdjustEvent(event.getName()).isValid()) {
            return true;
        }

        // Events failing both checks are logged and dropped before sendEvent.
        AnalyticsLog.e("Invalid event has no info: %s", event);
        return false;
    }
}
