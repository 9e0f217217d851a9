/*
 * Reports divergent A/B groups to the server as an "ab_apply" config request. Test names get an
 * "ab_" prefix and are merged into the base request parameters. The request waits for
 * identification and retries per RETRY_RULES. It hands the response to the listener only on
 * success; failures end in a log line.
 */
package com.lorrafen.abtest;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lorrafen.abtest.log.AbTestLog;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.web.BaseRequestManager;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.identification.Identification;
import com.lorrafen.web.request.ConfigRequest;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.OkHttpClient;

class AbTestRequestManager extends BaseRequestManager {

    private static final String ACTION_AB_APPLY = "ab_apply";
    private static final String AB_TEST_PREFIX = "ab_";

    @NonNull
    private final OkHttpClient mClient;
    @NonNull
    private final DeviceInfoSerializer mDeviceInfoSerializer;

    AbTestRequestManager(@NonNull Context context, @NonNull ConnectionManager connectionManager) {
        super(context, connectionManager);
        mClient = connectionManager.getClient();
        mDeviceInfoSerializer = new DeviceInfoSerializer(new DeviceInfo(context));
    }

    /**
     * Example: {"color":"red"} is sent as {"ab_color":"red"}.
     */
    void sendDivergentAbGroups(Map<String, String> abGroups, RequestListener requestListener) {
        final Map<String, String> abGroupsWithMarker = new ArrayMap<>();
        for (Map.Entry<String, String> entry: abGroups.entrySet()) {
            final String testNameKey = entry.getKey();
            final String testGroupValue = entry.getValue();
            abGroupsWithMarker.put(AB_TEST_PREFIX + testNameKey, testGroupValue);
        }

        // The request chain is built at this call but subscribed only after the identification
        // completable finishes. An error from either part is logged and dropped, so the listener
        // is never called for it.
        Identification.getInstance()
                .asIdentificationCompletable()
                .doOnComplete(() -> AbTestLog.d("Identification. One of required IDs received"))
                .andThen(sendAbGroupRequest(abGroupsWithMarker, requestListener))
                .subscribe(() -> { }, throwable -> AbTestLog.d("AbGroup request failed: " + throwable));
    }

    private Completable sendAbGroupRequest(Map<String, String> abGroups, RequestListener requestListener) {
        return isConnected()
                .observeOn(Schedulers.io())
                .flatMap(isConnected -> prepareBaseRequestParams(ACTION_AB_APPLY))
                .map(params -> {
                    // Group entries are put after the base parameters, so a prefixed key equal to
                    // a base key replaces it.
                    params.putAll(abGroups);
                    return params;
                })
                .flatMap(requestParams -> {
                    ConfigRequest configRequest = new ConfigRequest(mContext, mClient, mDeviceInfoSerializer);
                    return configRequest.exec(requestParams);
                })
                .doOnSuccess(response -> requestListener.onAbApplySuccess(response))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int secondsDelay) {
                        AbTestLog.d("AbGroup request: Retry in %d(s)", secondsDelay);
                    }
                })
                .ignoreElement();
    }

    /**
     * Callback invoked with the server response once an ab_apply request succeeds.
     */
    public interface RequestListener {

        void onAbApplySuccess(String response);

    }

}
