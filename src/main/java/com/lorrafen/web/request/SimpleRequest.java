/*
 * Issues a plain GET to the configured URL and emits the raw OkHttp Response.
 */
package com.lorrafen.web.request;

import androidx.annotation.NonNull;

import com.lorrafen.web.log.WebLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleRequest extends BaseRequest {

    public SimpleRequest(@NonNull OkHttpClient okHttpClient, @NonNull String host) {
        super(okHttpClient, host);
    }

    @Override
    @NonNull
    public Single<Response> exec() {
        return Single.create(emitter -> {
            WebLog.d("Sending simple request %s", mUrl);

            makeRequest(emitter, createGetRequest());
        });
    }

    private void makeRequest(@NonNull SingleEmitter<Response> emitter, @NonNull Request request) throws IOException {
        // Any status, including error codes, counts as success here. The subscriber receives the
        // open Response and is left to close it.
        emitter.onSuccess(mClient.newCall(request).execute());
    }
}
