package com.lorrafen.web;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;

import com.lorrafen.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sets the User-Agent of every request to the app's id and version followed by the system agent.
 */
public class UserAgentInterceptor implements Interceptor {

    @NonNull
    private final String mUserAgent;

    public UserAgentInterceptor(@NonNull Context context) {
        // http.agent is unset on some runtimes, so the OS release stands in for it.
        String systemAgent = System.getProperty("http.agent");
        if (systemAgent == null) {
            systemAgent = "Android " + Build.VERSION.RELEASE;
        }
        mUserAgent = (AppUtils.getPackageName(context) + "/" + AppUtils.getVersionName(context)
                + " " + systemAgent).replaceAll("[^\\x20-\\x7e]", "?");
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", mUserAgent)
                .build());
    }
}
