/*
 * Holds a shared client and one target URL and builds GET or POST requests for it. Both exec forms
 * fail with UnsupportedOperationException unless a subclass overrides the one it serves.
 */
package com.lorrafen.web.request;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to one URL through a shared client. Subclasses override the exec form they serve.
 */
public abstract class BaseRequest {

    @NonNull
    protected final OkHttpClient mClient;
    @NonNull
    protected final String mUrl;

    protected BaseRequest(@NonNull OkHttpClient client, @NonNull String url) {
        mClient = client;
        mUrl = url;
    }

    @NonNull
    protected Request createPostRequest(@NonNull RequestBody body) {
        return new Request.Builder().url(mUrl).post(body).build();
    }

    @NonNull
    protected Request createGetRequest() {
        return new Request.Builder().url(mUrl).get().build();
    }

    @NonNull
    public Single<String> exec(@NonNull HashMap<String, String> params) {
        // The failure is delivered as a Single error instead of being thrown, so the caller sees
        // it only on subscribe.
        return Single.error(new UnsupportedOperationException());
    }

    @NonNull
    public Single<Response> exec() {
        return Single.error(new UnsupportedOperationException());
    }
}
