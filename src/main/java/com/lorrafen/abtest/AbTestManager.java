/*
 * Holds the app's A/B test groups as one process-wide instance, which init must create before
 * getInstance is used. Groups the app applies locally are kept apart from groups that the server
 * config assigns. When a config arrives, locally applied groups win, any mismatch with the server
 * is stored as divergent and reported by request, and the merged current map is persisted. Readers
 * observe that persisted map as parsed JSON. Each session start resends pending divergent groups
 * and lets the server events of the current config go out.
 */
package com.lorrafen.abtest;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.lorrafen.PublicApi;
import com.lorrafen.abtest.config.AbTest;
import com.lorrafen.abtest.config.AbTestConfig;
import com.lorrafen.abtest.config.AbTestConfigDeserializerV1;
import com.lorrafen.abtest.log.AbTestLog;
import com.lorrafen.abtest.settings.AbTestSettings;
import com.lorrafen.abtest.utils.GsonHelper;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.config.Config;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.SessionState;
import com.lorrafen.web.ConnectionManager;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@PublicApi
public final class AbTestManager {

    /**
     * Module name handed to ConnectionManager for the request manager's connections.
     */
    private static final String MODULE_NAME = "AbTest";

    /**
     * Groups set through applyAbGroup that no server config has consumed yet; onConfigLoaded reads
     * them once, then clears them in memory and in settings.
     */
    @NonNull
    private final Map<String, String> mAppliedAbGroups = new ArrayMap<>();
    /**
     * Applied groups whose name differs from the server's group for the same test, kept until a
     * request reporting them succeeds; guarded by its own monitor because the request callback can
     * run on another thread.
     */
    @NonNull
    private final Map<String, String> mDivergentAbGroups = new ArrayMap<>();
    /**
     * Merged groups exposed to readers; every change here is followed by saveCurrentAbGroups,
     * which is what getAllAbTests observes.
     */
    @NonNull
    private final Map<String, String> mCurrentAbGroups = new ArrayMap<>();
    /**
     * Events of tests whose current group matches the server config, rebuilt on each config load.
     */
    @NonNull
    private final List<Event> mServerEvents = new ArrayList<>();
    @NonNull
    private final AbTestSettings mSettings;
    @NonNull
    private final AbTestRequestManager mRequestManager;
    /**
     * Set at each session start and reset after a batch is sent, so events go out at most once per
     * session start.
     */
    private boolean mEventsSendingAllowed = false;
    @NonNull
    private final GsonHelper gsonHelper = new GsonHelper();



    // region Singleton

    private static volatile AbTestManager sInstance;

    /**
     * Throws NullPointerException until init has run.
     */
    @NonNull
    @PublicApi
    public static AbTestManager getInstance() {
        return Objects.requireNonNull(sInstance);
    }

    @PublicApi
    public static AbTestManager init(@NonNull Context context) {
        // Double-checked locking; the volatile field lets threads that skip the lock see the fully
        // built instance. Later calls return the existing instance and ignore their context.
        if (sInstance == null) {
            synchronized (AbTestManager.class) {
                if (sInstance == null) {
                    sInstance = new AbTestManager(Objects.requireNonNull(context));
                }
            }
        }
        return sInstance;
    }

    private AbTestManager(@NonNull Context context) {
        mSettings = new AbTestSettings(context, gsonHelper);
        mAppliedAbGroups.putAll(mSettings.getAppliedAbGroups());

        // First launch is marked by the key being absent, not by an empty map. The current groups
        // then start as the applied ones and are saved, so getAllAbTests can emit before any
        // config arrives.
        if (!mSettings.contains("current_ab_groups")) { //first launch
            mCurrentAbGroups.putAll(mAppliedAbGroups);
            mSettings.saveCurrentAbGroups(mCurrentAbGroups);
        } else {
            mCurrentAbGroups.putAll(mSettings.getCurrentAbGroups());
        }

        mDivergentAbGroups.putAll(mSettings.getDivergentAbGroups());
        final ConnectionManager connectionManager = new ConnectionManager(context, MODULE_NAME);
        mRequestManager = new AbTestRequestManager(context, connectionManager);

        // Configs with no tests are dropped, so an empty config leaves the current groups
        // untouched.
        Config.getInstance()
                .asConfigObservable(AbTestConfig.class, new AbTestConfigDeserializerV1())
                .filter(config -> !config.getAbTests().isEmpty())
                .doOnNext(this::onConfigLoaded)
                .subscribe();

        // Only STARTED sessions trigger work; other session states are ignored.
        Lifecycle.asSessionObservable()
                .filter(session -> session.getState() == SessionState.STARTED)
                .doOnNext(session -> onSessionStarted())
                .subscribe();

        AbTestLog.d("AbTest module is initialized");
    }

    // endregion


    // region Public API

    /**
     * Applies the ab group for the test if no group is known for it yet.
     *
     * @param testName name of ab test to apply group for
     * @param groupName name of group to use
     */
    @PublicApi
    public void applyAbGroup(@NonNull String testName, @NonNull String groupName) {
        AbTestLog.d("Applying ab group testName = %s, groupName = %s", testName, groupName);
        // A test already in the current map keeps its group; for example, once a config sets "x"
        // to "b", applyAbGroup("x", "a") does nothing.
        if (!mCurrentAbGroups.containsKey(testName)) {
            mCurrentAbGroups.put(testName, groupName);
            mSettings.saveCurrentAbGroups(mCurrentAbGroups);

            // Also recorded as applied so that the next config load keeps it over the server's
            // choice.
            mAppliedAbGroups.put(testName, groupName);
            mSettings.saveAppliedAbGroups(mAppliedAbGroups);
        }
    }

    /**
     * Returns Observable for current application ab group for test with specified name.
     *
     * @param testName AB test name to observe its group
     * @return Observable with group name
     */
    @NonNull
    @PublicApi
    public Observable<String> getAbTestGroup(@NonNull String testName) {
        // Tests missing from the map are filtered out rather than emitted as null, and repeated
        // saves of the same group emit only once.
        return getAllAbTests()
                .filter(abTests -> abTests.get(testName) != null)
                .map(abTests -> abTests.get(testName))
                .distinctUntilChanged();
    }

    /**
     * Returns Observable for all current tests.
     * Emits map of String values:
     * key --> ab test name
     * value --> test group name
     *
     * @return Observable with Map
     */
    @NonNull
    @PublicApi
    public Observable<Map<String, String>> getAllAbTests() {
        // Reads the persisted JSON rather than the in-memory map, so subscribers see each save;
        // empty strings are skipped and malformed JSON becomes an empty map.
        return mSettings.getCurrentAbGroupsObservable()
                .subscribeOn(Schedulers.computation())
                .filter(json -> !TextUtils.isEmpty(json))
                .map(json -> {
                    Map<String, String> abTestsMap = new ArrayMap<>();
                    try {
                        abTestsMap = gsonHelper.jsonToMap(json);
                    } catch (JsonSyntaxException e) {
                        // empty map
                    }
                    return abTestsMap;
                });
    }

    // endregion


    // region Logic

    private void onConfigLoaded(@NonNull AbTestConfig config) {
        // Current groups and events are rebuilt from the config alone, so a test the config does
        // not list drops out, even a locally applied one, since applied groups are cleared below.
        mCurrentAbGroups.clear();
        mServerEvents.clear();
        AbTestLog.d("AbTest config loaded: %s", config);

        final Map<String, AbTest> abTestsMap = config.getAbTests();
        for (Map.Entry<String, AbTest> entry : abTestsMap.entrySet()) {
            final String abTestName = entry.getKey();
            final AbTest abTest = entry.getValue();

            // Worked case: with applied {"x":"a"} and config x→"b", current becomes x="a",
            // divergent gets x="a" and no events are queued for x; with config x→"a", the events
            // of x are queued and nothing diverges.
            if (!mAppliedAbGroups.containsKey(abTestName)) {
                mCurrentAbGroups.put(abTestName, abTest.getGroup());
                mServerEvents.addAll(abTest.getEvents());
            } else {
                final String appliedGroupName = mAppliedAbGroups.get(abTestName);
                mCurrentAbGroups.put(abTestName, appliedGroupName);
                if (appliedGroupName.equals(abTest.getGroup())) {
                    mServerEvents.addAll(abTest.getEvents());
                } else {
                    synchronized (mDivergentAbGroups) {
                        mDivergentAbGroups.put(abTestName, appliedGroupName);
                    }
                }
            }
        }

        // Applied groups are consumed by a single config load; after it, only the current map
        // keeps them.
        if (!mAppliedAbGroups.isEmpty()) {
            mAppliedAbGroups.clear();
            mSettings.clearAppliedAbGroups();
        }
        // Divergent groups are persisted before sending, so the constructor reloads them and a
        // session start can retry after a failed request.
        if (!mDivergentAbGroups.isEmpty()) {
            synchronized (mDivergentAbGroups) {
                mSettings.saveDivergentAbGroups(mDivergentAbGroups);
            }
            sendDivergentAbGroups();
        }
        mSettings.saveCurrentAbGroups(mCurrentAbGroups);
        logServerEventsIfNeeded(mServerEvents);
    }

    /**
     * Clears only the groups that the accepted request sent; a group added or changed since then
     * waits for the next send.
     */
    private void clearDivergentAbGroups(@NonNull Map<String, String> sentGroups) {
        synchronized (mDivergentAbGroups) {
            for (Map.Entry<String, String> entry : sentGroups.entrySet()) {
                // Example: x="a" was sent, but a later config load re-marked x as "c"; the values
                // differ, so x stays for the next send.
                if (entry.getValue().equals(mDivergentAbGroups.get(entry.getKey()))) {
                    mDivergentAbGroups.remove(entry.getKey());
                }
            }
            // An empty map clears the stored entry instead of saving an empty map.
            if (mDivergentAbGroups.isEmpty()) {
                mSettings.clearDivergentAbGroups();
            } else {
                mSettings.saveDivergentAbGroups(mDivergentAbGroups);
            }
        }
    }

    private void sendDivergentAbGroups() {
        // Copied under the lock so the request and the later clear both work on a fixed snapshot
        // while config loads may change the live map.
        final Map<String, String> sentGroups = new ArrayMap<>();
        synchronized (mDivergentAbGroups) {
            sentGroups.putAll(mDivergentAbGroups);
        }
        mRequestManager.sendDivergentAbGroups(sentGroups, response -> {
            clearDivergentAbGroups(sentGroups);
            // On success, the server's response is stored as config through Config.
            Config.getInstance().saveConfig(response);
            AbTestLog.d("ab_apply request success");
        });
    }

    private void logServerEventsIfNeeded(@NonNull List<Event> events) {
        // The guard checks mServerEvents, the same list both callers pass. Events loaded before a
        // session start wait for it. A config that loads while the flag is still set, because the
        // session start found no events, sends its events at once.
        if (mEventsSendingAllowed && !mServerEvents.isEmpty()) {
            for (Event event : events) {
                event.send(Analytics.getInstance());
            }
            mEventsSendingAllowed = false;
        }
    }

    private void onSessionStarted() {
        // Divergent groups left by a failed request or an earlier run are retried on each session
        // start.
        if (!mDivergentAbGroups.isEmpty()) {
            sendDivergentAbGroups();
        }
        mEventsSendingAllowed = true;
        logServerEventsIfNeeded(mServerEvents);
    }

    // endregion

}
