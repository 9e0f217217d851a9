/*
 * Sends the config module's server requests with RxJava: the main config, the cross-promo config,
 * the adid call and an upload of the Firebase config text. Each chain builds base parameters for
 * its action name, runs on the io scheduler, executes a ConfigRequest and retries with
 * RetryWithRule using the inherited RETRY_RULES. Config and cross-promo responses are stored in
 * ConfigSettings, while the other two drop the response. All four return a Completable that only
 * reports completion or error.
 */
package com.lorrafen.config.web;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.config.ConfigSettings;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.web.BaseRequestManager;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.request.ConfigRequest;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigRequestManager extends BaseRequestManager {
    /**
     * Key under which sendFirebaseConfig adds the Remote Config JSON to the request parameters.
     */
    private static final String PARAM_FIREBASE_CONFIG = "firebase_config";
    private static final String ACTION_ADID = "adid";
    private static final String ACTION_CONFIG = "config";
    private static final String ACTION_FIREBASE_CONFIG = "firebase_config";
    private static final String ACTION_CROSSPROMO_CONFIG = "promo";

    @NonNull
    private final ConfigSettings mSettings;
    @NonNull
    private final DeviceInfoSerializer mDeviceInfoSerializer;

    public ConfigRequestManager(@NonNull Context context,
                                @NonNull ConnectionManager connectionManager,
                                @NonNull ConfigSettings settings) {
        super(context, connectionManager);
        mSettings = settings;
        // One serializer is built per manager and shared by every ConfigRequest it creates.
        mDeviceInfoSerializer = new DeviceInfoSerializer(new DeviceInfo(context));
    }

    @NonNull
    public Completable sendConfigRequest() {
        // The value emitted by isConnected is not read; the chain only waits for it before
        // preparing parameters.
        return isConnected()
                .flatMap(connected -> prepareBaseRequestParams(ACTION_CONFIG))
                .subscribeOn(Schedulers.io())
                .flatMap(params -> execConfigRequest(params))
                .doOnSubscribe(d -> ConfigLog.v("ConfigRequest: send"))
                .doOnSuccess(response -> ConfigLog.v("ConfigRequest: complete " + response))
                .doOnSuccess(JSONObject::new)
                .doOnSuccess(response -> mSettings.saveConfig(response, true))
                .doOnError(throwable -> ConfigLog.e("ConfigRequest: error"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delay) {
                        ConfigLog.d("ConfigRequest: Retry in %d(s)", delay);
                    }
                })
                .ignoreElement();
    }

    @NonNull
    public Completable sendAdidRequest() {
        // Unlike the other requests, this one skips the isConnected step, and its response is only
        // logged.
        return Single.just(ACTION_ADID)
                .flatMap(action -> prepareBaseRequestParams(action))
                .subscribeOn(Schedulers.io())
                .flatMap(params -> new ConfigRequest(mContext, mConnectionManager.getClient(), mDeviceInfoSerializer).exec(params))
                .doOnSubscribe(d -> ConfigLog.v("AdidRequest: send"))
                .doOnSuccess(response -> ConfigLog.v("AdidRequest: completed"))
                .doOnError(throwable -> ConfigLog.e("AdidRequest: error"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delay) {
                        ConfigLog.d("AdidRequest: Retry in %d(s)", delay);
                    }
                })
                .ignoreElement();
    }

    @NonNull
    public Completable sendCrossPromoConfigRequest() {
        return isConnected()
                .flatMap(connected -> prepareBaseRequestParams(ACTION_CROSSPROMO_CONFIG))
                .subscribeOn(Schedulers.io())
                .flatMap(this::execConfigRequest)
                .doOnSuccess(response -> ConfigLog.v("CrossPromoConfigRequest: complete " + response))
                .doOnSuccess(mSettings::saveCrossPromoConfig)
                .doOnError(throwable -> ConfigLog.e("CrossPromoConfigRequest: error"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delay) {
                        ConfigLog.d("CrossPromoConfigRequest: Retry in %d(s)", delay);
                    }
                })
                .ignoreElement();
    }

    @NonNull
    private Single<String> execConfigRequest(@NonNull HashMap<String, String> params) {
        // A new ConfigRequest is created per call, so each retry gets a fresh one with the
        // connection manager's current client.
        return new ConfigRequest(mContext, mConnectionManager.getClient(), mDeviceInfoSerializer).exec(params);
    }

    @NonNull
    public Completable sendFirebaseConfig(String firebaseConfig) {
        return isConnected()
                .flatMap(connected -> prepareBaseRequestParams(ACTION_FIREBASE_CONFIG))
                .map(params -> {
                    // The map from prepareBaseRequestParams is changed in place to add the
                    // Firebase JSON before the request executes.
                    params.put(PARAM_FIREBASE_CONFIG, firebaseConfig);
                    return params;
                })
                .subscribeOn(Schedulers.io())
                .flatMap(this::execConfigRequest)
                .doOnError(throwable -> ConfigLog.e("Error on FirebaseConfigRequest"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delay) {
                        ConfigLog.d("FirebaseConfigRequest: Retry in %d(s)", delay);
                    }
                })
                .ignoreElement();
    }
}
