/*
 * Builds and holds an OkHttp client with 5 s connect and 5.5 s read timeouts, a user-agent
 * interceptor, a 1 MiB disk cache in a named folder under the app cache directory, and body
 * logging when the debug flag is set. The same instance also reports whether an active network is
 * connected and wraps network change callbacks in an Observable. It also offers a static lookup of
 * the WebView user agent.
 */
package com.lorrafen.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrafen.utils.AppUtils;
import com.lorrafen.web.log.WebLog;
import com.lorrafen.web.rx.ConnectivityObservable;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ConnectionManager {

    private static final int CACHE_SIZE = 1024 * 1024;
    private static final int TIMEOUT_CONNECTION = 5000;
    private static final int TIMEOUT_READ = 5500;

    @NonNull
    private final ConnectivityManager mConnectivityManager;
    @NonNull
    private final UserAgentInterceptor mUserAgentInterceptor;
    @NonNull
    private final Cache mCache;
    @NonNull
    private final OkHttpClient mBaseHttpClient;
    private final boolean mDebug;

    public ConnectionManager(@NonNull Context context, @NonNull String cacheFolderName) {
        mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mUserAgentInterceptor = new UserAgentInterceptor(context);
        mCache = new Cache(new File(context.getCacheDir(), cacheFolderName), CACHE_SIZE);
        mDebug = AppUtils.isDebug(context);
        // Must come last: createClient reads the interceptor, cache and debug flag assigned above.
        mBaseHttpClient = createClient();
    }

    @NonNull
    public OkHttpClient getClient() {
        // Returns the same client on every call; it is built once in the constructor.
        return mBaseHttpClient;
    }

    @NonNull
    private OkHttpClient createClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS)
                .addInterceptor(mUserAgentInterceptor)
                .cache(mCache);

        // BODY level logs the headers and bodies of each call, and the interceptor is added only
        // in debug builds.
        if (mDebug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
        }

        return clientBuilder.build();
    }

    /**
     * Check if there is an active connected network
     * @return Boolean
     */
    public boolean isNetworkAvailable() {
        // Null when there is no default network, which counts as unavailable.
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Provides Observable that emits events on network changes.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Observable<Integer> asConnectivityObservable() {
        return Observable.create(new ConnectivityObservable(mConnectivityManager));
    }

    /**
     * Lookup userAgent data
     * @param context Context
     * @return Single with user agent string (system http.agent on error)
     */
    @NonNull
    @UiThread
    public static Single<String> getWebViewUserAgent(@NonNull Context context) {
        // The lookup runs on subscription; an error or a run over 500 ms yields the system
        // http.agent property instead.
        return Single.fromCallable(() -> {
            // API 17 and up read the default agent without a WebView; older versions create a
            // WebView, which must happen on the UI thread.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return WebSettings.getDefaultUserAgent(context);
            }

            return (new WebView(context)).getSettings().getUserAgentString();
        })
                .timeout(500, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(System.getProperty("http.agent"))
                .doOnError(error -> WebLog.e("Error on getting WebViewUserAgent", error))
                .onErrorReturnItem("");
    }
}
