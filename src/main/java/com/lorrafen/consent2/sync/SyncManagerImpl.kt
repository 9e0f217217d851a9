package com.lorrafen.consent2.sync

import com.google.gson.Gson
import com.lorrafen.consent2.sync.dto.ConsentSyncDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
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
    private val hostUrl: () -> String,
) {

    private val gson = Gson()

    fun sync(dto: ConsentSyncDto): Completable = Completable.fromAction {
        if (!connectionManager.isNetworkAvailable()) {
            throw IllegalStateException("Network not available")
        }
        val request = Request.Builder()
            .url(hostUrl() + "/api/v3/consent/sync")
            .post(gson.toJson(dto).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        connectionManager.client().newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Unsuccessful response: ${response.code}")
            }
        }
        AppLogger.log("[ConsentSync] consent sent")
    }.subscribeOn(Schedulers.io())
}
