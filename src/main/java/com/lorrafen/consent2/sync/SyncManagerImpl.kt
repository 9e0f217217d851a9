/*
 * Posts the consent state as JSON to the server and keeps a sync_required flag in preferences.
 * sync builds an OkHttp POST from the DTO with Gson and runs it on the io scheduler. Only a
 * successful response clears the flag, and any error is passed to SyncFailureLogger, which is
 * given this manager. shouldSyncOnSessionStartObservable turns the Lifecycle's session events into
 * a flow, runs it through helpers that also receive this manager, and exposes the result as an
 * Observable.
 */
package com.lorrafen.consent2.sync

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.lorrafen.consent2.sync.dto.ConsentSyncDto
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.session.Session
import consent.sync.SessionStartSyncCoroutine
import consent.sync.SyncFailureLogger
import consent.sync.SyncFilteredFlow
import consent.sync.SyncMappedFlow
import io.reactivex.Observable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import logging.AppLogger
import network.ConnectionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the consent state to the app's server (`<host>/api/v3/consent/sync`, the host from
 * [com.lorrafen.web.HostUtils]).
 */
class SyncManagerImpl(
    private val connectionManager: ConnectionManager,
    prefs: SharedPreferences,
    private val hostUrl: () -> String,
) {

    private val gson = Gson()

    /** The sync's own settings, kept over launches. */
    val settings = Settings(RxSharedPreferences.create(prefs))

    class Settings(private val prefs: RxSharedPreferences) {
        /** Set by a failed sync and cleared by a sent one. */
        fun syncRequired(): Preference<Boolean> = prefs.getBoolean(KEY_SYNC_REQUIRED, false)
    }

    /** Each session start (the app's lifecycle) while the last sync failed. */
    val shouldSyncOnSessionStartObservable: Observable<Unit> = flow {
        // Each session's own observable is flattened into one stream, so every session reaches the
        // filter. The flow builder is cold, so nothing is collected until the Observable is
        // subscribed.
        SyncFilteredFlow(Lifecycle.asSessionObservable().flatMap(Session::asObservable).asFlow(), this@SyncManagerImpl)
            .onEach(SessionStartSyncCoroutine())
            .collect(SyncMappedFlow(this))
    }.asObservable()

    /**
     * fromAction defers the work until subscription, and subscribeOn(Schedulers.io()) keeps the
     * blocking execute call off the caller's thread. Either thrown exception ends the Completable
     * with an error before the flag is touched.
     */
    fun sync(dto: ConsentSyncDto): Completable = Completable.fromAction {
        if (!connectionManager.isNetworkAvailable()) {
            throw IllegalStateException("Network not available")
        }
        val request = Request.Builder()
            .url(hostUrl() + "/api/v3/consent/sync")
            .post(gson.toJson(dto).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // use closes the response on every path, including the throw for a code outside 200..299;
        // a 503, for example, fails with "Unsuccessful response: 503".
        connectionManager.client().newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Unsuccessful response: ${response.code}")
            }
        }
        AppLogger.log("[ConsentSync] consent sent")
        // Reached only after a 2xx response, so the flag is cleared only once the consent was
        // delivered.
        settings.syncRequired().set(false)
    }.doOnError(SyncFailureLogger(this)::invoke).subscribeOn(Schedulers.io())

    private companion object {
        const val KEY_SYNC_REQUIRED = "sync_required"
    }
}
