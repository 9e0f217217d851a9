/*
 * Base class for ad event loggers that keeps two counts for each event. One is a persistent total
 * in Settings, under a key built from a template holding "<ad_name>". That placeholder is replaced
 * with the subclass's getAdTypeName(). The other is an in-memory AtomicInteger that is zeroed
 * whenever a session emits state 104. Each counting log method bumps both counts, and
 * getTotalCounter reads the persistent total back as text.
 */
package com.lorrafen.ads.analytics;

import android.os.SystemClock;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.settings.Settings;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for implementing specific event loggers based on any
 * event-analytic library. It provides counters.
 */
public abstract class BaseAdsLogger implements AdEventsLogger {

	protected static final int AD_MISCLICK_TIMEOUT_MS = 2000;
	protected static final int AD_CLICK_FILTER_MS = 100;

	/**
	 * Placeholder that every counter key must contain; getAdEventKey swaps it for the ad type
	 * name.
	 */
	private static final String DEFAULT_AD_NAME = "<ad_name>";

	/**
	 * Per-session counters, left protected for subclasses to read; they are zeroed by
	 * resetSessionCounters, while the Settings totals are not.
	 */
	protected AtomicInteger mCounterRequests = new AtomicInteger(0);
	protected AtomicInteger mCounterLoaded = new AtomicInteger(0);
	protected AtomicInteger mCounterImpression = new AtomicInteger(0);
	protected AtomicInteger mCounterNeeded = new AtomicInteger(0);
	protected AtomicInteger mCounterNeededCached = new AtomicInteger(0);
	protected AtomicInteger mCounterClicked = new AtomicInteger(0);
	
	@NonNull
	protected abstract String getAdTypeName();

	private final Settings mSettings = Settings.getInstance();
	
	/**
	 * Subscribes for the logger's lifetime: every session emitted by the lifecycle is flattened
	 * into its state stream, so each session reaching state 104 resets the counters.
	 */
	protected BaseAdsLogger(){
		// Per-session counters are reset on session state 104
		Lifecycle.asSessionObservable()
			.flatMap(Session::asObservable)
			.filter(state -> state == 104)
			.doOnNext(state -> resetSessionCounters())
			.subscribe();
	}

	protected long realtime(){
		return  SystemClock.elapsedRealtime();
	}

	/**
	 * Milliseconds since the given elapsedRealtime timestamp, e.g. timestamp 5000 and now 7500
	 * give 2500.
	 */
	protected long realtimeDelta(final long timestamp) {
		return SystemClock.elapsedRealtime() - timestamp;
	}
	
	/**
	 * Ad counter. Log ad requested.
	 */
	@Override
	public void logRequest() {
		// With getAdTypeName() returning "banner", this increments the Settings key
		// "banner_requests".
		incrementCounter(DEFAULT_AD_NAME + "_requests");
		mCounterRequests.incrementAndGet();
	}

	/**
	 * Ad counter. Log ad cached.
	 */
	@Override
	public void logLoaded() {
		incrementCounter(DEFAULT_AD_NAME + "_cached");
		mCounterLoaded.incrementAndGet();
	}

	/**
	 * Ad counter. Log ad impression.
	 */
	@Override
	public void logImpression() {
		incrementCounter(DEFAULT_AD_NAME + "_impressions");
		mCounterImpression.incrementAndGet();
	}

	/**
	 * Ad counter. Log ad needed.
	 */
	@Override
	public void logNeeded() {
		incrementCounter(DEFAULT_AD_NAME + "_needed");
		mCounterNeeded.incrementAndGet();
	}

	/**
	 * Ad counter. Log ad needed while cached.
	 */
	@Override
	public void logNeededCached() {
		incrementCounter(DEFAULT_AD_NAME + "_needed_cached");
		mCounterNeededCached.incrementAndGet();
	}
	
	/**
	 * Ad failed with errorCode. Does nothing here.
	 * @param errorCode - error code
	 */
	@Override
	public void logFailed(final String errorCode) {
	}

	/**
	 * Ad counter. Log ad clicked.
	 */
	@Override
	public void logClicked() {
		incrementCounter(DEFAULT_AD_NAME + "_clicks");
		mCounterClicked.incrementAndGet();
	}

	private void incrementCounter(final String key) {
		mSettings.increment(getAdEventKey(key));
	}

	/**
	 * Takes the same template form as the log methods, e.g. "<ad_name>_clicks", and returns the
	 * stored total as a decimal string.
	 */
	protected String getTotalCounter(final String key){
		return String.valueOf(mSettings.getTotalEventsCount(getAdEventKey(key)));
	}

	@NonNull
	private String getAdEventKey(@NonNull final String key){
		// TextUtils.isEmpty is true for null and "", so both map to the fallback key.
		if (TextUtils.isEmpty(key)){
			AdLog.e( LogTag.EVENTS,"Event key cannot be null");
			return "UNKNOWN_KEY";
		}
		// A key without the placeholder would not name an ad type, so it is counted under
		// "UNKNOWN_KEY" instead.
		if (!key.contains(DEFAULT_AD_NAME)){
			AdLog.e( LogTag.EVENTS,"Wrong event key. Should contain " + DEFAULT_AD_NAME);
			return "UNKNOWN_KEY";
		}
		// replace swaps every occurrence, e.g. "<ad_name>_needed_cached" becomes
		// "interstitial_needed_cached".
		return key.replace(DEFAULT_AD_NAME,getAdTypeName());
	}

	private void resetSessionCounters() {
		AdLog.d( LogTag.EVENTS, "Reset per_session counters" );
		mCounterRequests.set( 0 );
		mCounterLoaded.set( 0 );
		mCounterImpression.set( 0 );
		mCounterNeeded.set( 0 );
		mCounterNeededCached.set( 0 );
		mCounterClicked.set( 0 );
	}
}
