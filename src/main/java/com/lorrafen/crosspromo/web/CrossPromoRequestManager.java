package com.lorrafen.crosspromo.web;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrafen.web.BaseRequestManager;
import com.lorrafen.web.ConnectionManager;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cross-promo GET requests: tracking links and campaign files. Redirects are not
 * followed, so a click answer keeps its Location header.
 */
public class CrossPromoRequestManager extends BaseRequestManager {

    @NonNull
    private final OkHttpClient mClient;

    public CrossPromoRequestManager(@NonNull Context context, @NonNull ConnectionManager connectionManager) {
        super(context, connectionManager);
        mClient = connectionManager.getClient().newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
    }

    @NonNull
    public Single<Response> sendRequest(@NonNull String url) {
        // Any HTTP status counts as success; only a failed call is an error.
        return Single.fromCallable(() -> mClient.newCall(new Request.Builder().url(url).build()).execute())
                .subscribeOn(Schedulers.io());
    }
}
