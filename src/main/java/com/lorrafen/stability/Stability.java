/*
 * Holds one process-wide instance that turns StabilityConfig updates into a native signal handler
 * and an ANR watchdog. init must run before getInstance, and registerConfig feeds each config,
 * starting with the current one, into startAnrHandler before storing it in mStabilityConfig. When
 * the watchdog sees a stalled main thread whose stack matches the config's filters, it logs an
 * AnrException to Crashlytics and terminates the process.
 */
package com.lorrafen.stability;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.lorrafen.PublicApi;
import com.lorrafen.config.Config;
import com.lorrafen.stability.anr.AnrDetector;
import com.lorrafen.stability.anr.AnrException;
import com.lorrafen.stability.config.StabilityConfig;
import com.lorrafen.stability.config.StabilityConfigDeserializerV1;
import com.lorrafen.stability.log.StabilityLog;
import com.lorrafen.stability.signal.SignalHandler;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class Stability {
    /**
     * Volatile so the unsynchronized first check in init sees a fully constructed instance.
     */
    private static volatile Stability sInstance;

    @NonNull
    private final SignalHandler mSignalHandler;
    @NonNull
    private StabilityConfig mStabilityConfig;
    @Nullable
    private Disposable mAnrDisposable;

    @NonNull
    @PublicApi
    public static Stability getInstance() {
        // Throws NullPointerException if init has not been called yet.
        return Objects.requireNonNull(sInstance);
    }

    @PublicApi
    public static Stability init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (Stability.class) {
                if (sInstance == null) {
                    sInstance = new Stability(Objects.requireNonNull(context));
                }
            }
        }

        return sInstance;
    }

    private Stability(@NonNull Context context) {
        StabilityLog.setLogLevel(Level.ALL);
        mSignalHandler = new SignalHandler(context);
        // The empty config has the ANR handler disabled, so no watchdog runs until a config
        // enables it.
        mStabilityConfig = StabilityConfig.empty();
    }

    public void registerConfig(@NonNull Config config) {
        Observable<StabilityConfig> configObservable = config.asConfigObservable(StabilityConfig.class,
                new StabilityConfigDeserializerV1());

        // startWith replays the current config first; startAnrHandler runs before the assignment,
        // so inside it mStabilityConfig still holds the previous config and the timeout comparison
        // sees old against new.
        configObservable.startWith(mStabilityConfig)
                .doOnNext(this::startAnrHandler)
                .doOnNext(stabilityConfig -> mStabilityConfig = stabilityConfig)
                .subscribe();

        //Signal handler is installed once, on the first config that enables it
        configObservable .filter(StabilityConfig::isSignalHandlerEnabled)
                .take(1)
                .doOnNext(it -> mSignalHandler.setHandler())
                .subscribe();
    }

    /**
     * Synchronized so concurrent config emissions cannot interleave the dispose-and-replace of
     * mAnrDisposable.
     */
    private synchronized void startAnrHandler(@NonNull StabilityConfig config) {
        //Disabling
        if (!config.isAnrHandlerEnabled()) {
            disableAnrHandler();
            return;
        }

        //If timeout was not changed leave handler as is
        if (mAnrDisposable != null
                && mStabilityConfig.getAnrTimeout() == config.getAnrTimeout()) {
            return;
        }

        //Reset the previous handler
        disableAnrHandler();
        StabilityLog.i("Setting up AnrHandler with timeout %d", config.getAnrTimeout());

        //Setup anr handler
        mAnrDisposable = AnrDetector.create(config.getAnrTimeout())
                .map(integer -> Looper.getMainLooper().getThread().getStackTrace()) //get main thread stack trace
                .map(AnrException::new) //wrap a exception
                .filter(anrException -> {
                    //check filter rules
                    if (config.handleAllAnr()) {
                        StabilityLog.e("AnrHandler handleAllAnr");
                        return true;
                    } else {
                        String stackTrace = anrException.getStringStackTrace();

                        // Filters are plain substrings of the formatted trace: a filter "Foo.bar"
                        // matches a frame line such as "com.x.Foo.bar(Foo.java:12)".
                        for (String filter : config.getAnrFilter()) {
                            if (stackTrace.contains(filter)) {
                                StabilityLog.e("AnrHandler filter: %s", filter);
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .firstElement()
                .doOnSuccess(Crashlytics::logException)
                .delay(100, TimeUnit.MILLISECONDS)
                .doOnSuccess(anrException -> System.exit(0))
                .subscribe();
    }

    /**
     * Nulling the field lets the timeout check treat the handler as stopped on the next config.
     */
    private void disableAnrHandler() {
        if (mAnrDisposable != null) {
            mAnrDisposable.dispose();
            mAnrDisposable = null;
        }
    }
}
