package com.lorrafen.rate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.lorrafen.PublicApi;
import com.lorrafen.config.Config;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.rate.analytics.RateEvent;
import com.lorrafen.rate.analytics.RateLogger;
import com.lorrafen.rate.config.NullRateConfig;
import com.lorrafen.rate.config.RateConfig;
import com.lorrafen.rate.config.RateConfigAdapter;
import com.lorrafen.rate.config.RateConfigImpl;
import com.lorrafen.rate.log.RateLog;
import com.lorrafen.rate.settings.RateSettings;
import com.lorrafen.rate.settings.RateSettingsImpl;
import com.lorrafen.rate.settings.VersionedRateSettings;
import com.lorrafen.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Manages showing of rate dialog if necessary and makes all needed callbacks,
 * applies user choices and changes all appropriate counters.
 */
public final class RateManager {

    @Nullable
    private volatile RateLogger mLogger;

    @StyleRes
    private int mDialogTheme = R.style.Theme_AppCompat_Light_Dialog_Alert;

    @Nullable
    private volatile RateDialogClickListener mRateDialogClickListener;

    @NonNull
    private volatile RateConfig mRateConfig;

    @NonNull
    private final RateSettings mGlobalSettings;
    @NonNull
    private final RateSettings mVersionedSettings;

    @NonNull
    private final PublishSubject<Integer> mCallbackSubject;

    /**
     * volatile so the unsynchronized first check in init sees a fully built instance.
     */
    private static volatile RateManager sInstance;

    /**
     * Gets singleton instance of rate manager.
     * Requirements: manager must be previously initialized.
     */
    @NonNull
    @PublicApi //init first
    public static RateManager getInstance() {
        // strict null check
        return Objects.requireNonNull(sInstance);
    }

    /**
     * Initialization of singleton instance.
     */
    @PublicApi
    public static RateManager init(@NonNull Context context) {
        //noinspection ConstantConditions
        return init(context, Config.getInstance().asConfigObservable(RateConfigImpl.class, new RateConfigAdapter()));
    }

    /**
     * Initialization of singleton instance.
     */
    @PublicApi
    public static RateManager init(@NonNull Context context, @NonNull Observable<? extends RateConfig> configStream) {
        // Double-checked locking: only the first call creates the manager. Later calls return it
        // and ignore their context and config stream.
        if (sInstance == null) {
            synchronized (RateManager.class) {
                if (sInstance == null) {
                    // strict null check
                    sInstance = new RateManager(Objects.requireNonNull(context), configStream);
                }
            }
        }

        return sInstance;
    }

    private RateManager(@NonNull final Context context, @NonNull final Observable<? extends RateConfig> configStream) {
        Context appContext = context.getApplicationContext();

        this.mGlobalSettings = new RateSettingsImpl(appContext);
        this.mVersionedSettings = new VersionedRateSettings(appContext);
        this.mCallbackSubject = PublishSubject.create();

        //Default until initialized
        this.mRateConfig = new NullRateConfig();

        // The config is applied asynchronously. Until the first emission, NullRateConfig is in
        // place and the logger and click listener are null.
        configStream
                .subscribeOn(Schedulers.computation())
                .doOnNext(cfg -> {
                    updateRateConfig(appContext, cfg);
                }).subscribe();
        RateLog.d("Rate module is initialized");
    }

    private void updateRateConfig(@NonNull final Context appContext, @NonNull final RateConfig config) {
        // Each emission rebuilds the logger and listener, so they always hold the config they were
        // created with.
        this.mRateConfig = config;
        this.mLogger = new RateLogger(mGlobalSettings, mVersionedSettings, mRateConfig, AppUtils.getVersionName(appContext));
        this.mRateDialogClickListener = new RateDialogClickListenerImpl(mVersionedSettings, mLogger, mCallbackSubject);
        RateLog.v("Rate config updated %s", mRateConfig);
    }

    /**
     * Tries to show rate dialog immediately.
     * If rate dialog cannot be shown (functionality is disabled in config or completed, or dialog is not needed yet) returns false.
     *
     * @return true if rate dialog can be shown.
     */
    @PublicApi
    public boolean showDialog() {
        // A zero delay still goes through the timer, so the dialog shows on a later main-thread
        // pass rather than inside the caller's stack.
        return showDialog(0); //show delayed event by 0 ms to separate stack.
    }

    /**
     * Tries to show rate dialog after given delay.
     * If rate dialog cannot be shown (functionality is disabled in config or completed, or dialog is not needed yet) returns false.
     *
     * @param delay delay before show
     * @return true if rate dialog can be shown.
     */
    @PublicApi
    public boolean showDialog(long delay) {
        //check if dialog is disabled in config or completed
        if (!this.mRateConfig.isEnabled()) {
            RateLog.v("Unable to create rate dialog: disabled in config");
            return false;
        }
        // Once the global disable flag is set, every later call returns false here, before any
        // counter moves.
        if (mGlobalSettings.isRateDisabled()) {
            RateLog.v("Unable to create rate dialog: functionality completed");
            return false;
        }
        // Both call counters are incremented on every call that passes the checks above, even when
        // the dialog is then skipped. needToShowRateDialog therefore sees a count that includes
        // this call.
        mGlobalSettings.incrementRateCount();

        //increment rate call count before and show dialog immediately if needed
        mVersionedSettings.incrementRateCount();
        //show rate dialog if needed
        if (!mVersionedSettings.needToShowRateDialog(mRateConfig)) {
            RateLog.d("Rate dialog was skipped, rateCount = %d", mVersionedSettings.getRateCount());
            return false;
        }
        // Returning true means the dialog was scheduled. It is still dropped if no activity is
        // resumed when the timer fires.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(i -> {
                    showRateDialogActivity();
                }).subscribe();
        return true;
    }

    /**
     * Rate event handler
     */
    @PublicApi
    public Observable<Integer> asObservable() {
        // A PublishSubject: subscribers receive only events emitted after they subscribe.
        return mCallbackSubject;
    }

    /**
     * Sets theme for rate dialog.
     */
    @PublicApi
    public void setDialogTheme(@StyleRes final int theme) {
        this.mDialogTheme = theme;
    }

    private void showRateDialogActivity() {
        // With no resumed activity, no view is counted and no event is logged or emitted.
        Activity ra = Lifecycle.asActivityTracker().getResumedActivity();
        if (ra == null) {
            RateLog.v("Unable to create rate dialog: resumed activity is null");
            return;
        }

        // View counts rise when the rate activity is launched, before the user sees the dialog.
        mGlobalSettings.incrementRateViewCount();
        mVersionedSettings.incrementRateViewCount();

        if (mLogger!=null) {
            mLogger.logRateEvent(RateEvent.rate_popup_shown);
        }
        RateLog.d("Rate dialog was shown");

        //if limit reached function disable
        if (mGlobalSettings.getRateViewCount() >= mRateConfig.getLimit()) {
            // The view that reaches the limit is still shown; the flag only blocks later calls.
            // With a limit of 3, views 1 to 3 appear and the fourth call returns false.
            mGlobalSettings.setRateDisabled();
            RateLog.v("Rate functionality disabled: limit reached");
        }

        Intent intent = new Intent(ra, RateActivity.class);
        ra.startActivity(intent);

        // STATE_SHOWN is emitted as soon as the activity start is requested, not when the dialog
        // appears.
        mCallbackSubject.onNext(RateCallback.STATE_SHOWN);
    }

    /**
     * Builds and shows the dialog on the given activity. STATE_CLOSED follows every dismissal, in
     * addition to STATE_RATED or STATE_CANCELED from the buttons.
     */
    void showDialogInternal(Activity ra) {
        AlertDialog dialog = RateDialog.create(ra, mRateConfig, mRateDialogClickListener, mDialogTheme);
        dialog.setOnDismissListener(dialogInterface -> mCallbackSubject.onNext(RateCallback.STATE_CLOSED));
        dialog.show();
    }

    /**
     * Holds the settings, logger and subject it was created with. A new config replaces the whole
     * listener rather than updating it.
     */
    private static class RateDialogClickListenerImpl implements RateDialogClickListener {

        @NonNull
        private final RateSettings mVersionedSettings;
        @NonNull
        private final RateLogger mLogger;
        @NonNull
        private final PublishSubject<Integer> mCallbackSubject;

        RateDialogClickListenerImpl(@NonNull final RateSettings versionedSettings, @NonNull final RateLogger logger, @NonNull final PublishSubject<Integer> callbackSubject) {
            this.mVersionedSettings = versionedSettings;
            this.mLogger = logger;
            this.mCallbackSubject = callbackSubject;
        }

        @Override
        public void onPositiveClick() {
            // A positive click marks only the versioned settings as rated.
            mVersionedSettings.setAppRated();
            mLogger.logRateEvent(RateEvent.rate_popup_shown_rate);
            mCallbackSubject.onNext(RateCallback.STATE_RATED);
            RateLog.v("Positive button clicked");
        }

        @Override
        public void onNegativeClick() {
            // A negative click changes no settings, so whether the dialog is offered again is left
            // to the counters and needToShowRateDialog.
            mLogger.logRateEvent(RateEvent.rate_popup_shown_later);
            mCallbackSubject.onNext(RateCallback.STATE_CANCELED);
            RateLog.v("Negative button clicked");
        }
    }
}
