/*
 * Process-wide singleton that coordinates HyprMX SDK initialization requests. The first
 * distributor ID it sees is kept for the life of the process, and later calls with a different ID
 * fail at once. Depending on the SDK's state, it starts initialization, queues the caller's
 * listener behind a run already in progress, or completes at once, re-initializing on a user ID
 * change and pushing consent changes. It registers itself as the SDK's listener and, on completion
 * or failure, notifies every queued listener once and clears the queue.
 */
package com.mopub.mobileads

import android.content.Context
import android.util.Log
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXIf.HyprMXInitializationListener
import com.hyprmx.android.sdk.core.HyprMXState
import com.mopub.common.MoPub

object HyprMXInitController : HyprMXInitializationListener {
    private var distributorId: String? = null
    private var consentStatus: ConsentStatus? = null
    private val listeners = mutableListOf<HyprMXInitializationListener>()

    override fun initializationComplete() {
        for (l in listeners) {
            l.initializationComplete()
        }
        listeners.clear()
    }

    override fun initializationFailed() {
        for (l in listeners) {
            l.initializationFailed()
        }
        listeners.clear()
    }

    fun initializeSDKWithDistributorId(
        context: Context,
        distributorID: String,
        userId: String?,
        consentStatus: ConsentStatus,
        initializationListener: HyprMXInitializationListener
    ) {

        // Example: a first call with "A" stores "A"; a later call with "B" takes the next branch
        // and fails, even if the first initialization never completed.
        if (distributorId == null) distributorId = distributorID

        if (distributorId != distributorID) {
            Log.d("HyprMX", "HyprMX already initialized with another distributor ID")
            initializationListener.initializationFailed()
            return
        }

        val managedUserId = HyprMXUtils.manageUserIdWithUserID(context, userId)

        when (HyprMX.getInitializationState()) {
            HyprMXState.NOT_INITIALIZED, HyprMXState.INITIALIZATION_FAILED -> {
                Log.d("HyprMX", "Initializing SDK with Distributor Id: $distributorID")

                this.consentStatus = consentStatus
                listeners.add(initializationListener)
                // MoPub's SDK_VERSION is read reflectively; if that throws any exception, an empty
                // string is passed instead.
                val mopubVersion: String? = try {
                    MoPub::class.java.getDeclaredField("SDK_VERSION")[String::class.java]?.toString()
                } catch (e: Exception) {
                    ""
                }
                HyprMX.setMediationProvider(
                    "mopub",
                    mopubVersion,
                    "6.0.1.0"
                )

                HyprMX.initialize(context, distributorID, managedUserId, consentStatus, this)
            }
            HyprMXState.INITIALIZING -> {
                Log.d("HyprMX", "Initialization already in progress.  Waiting for init response")
                listeners.add(initializationListener)
            }
            HyprMXState.INITIALIZATION_COMPLETE -> {
                // Re-initializes only when a non-blank user ID was given and HyprMXUtils returned
                // a managed ID that differs from it; otherwise the caller completes immediately.
                if ((!userId.isNullOrBlank() or userId.equals("null", true))
                    && (managedUserId != userId)
                ) {
                    Log.d("HyprMX", "User ID has changed.  Re-initializing.")

                    Log.d("HyprMX", "Initializing SDK with Distributor Id: $distributorID")

                    this.consentStatus = consentStatus
                    listeners.add(initializationListener)
                    HyprMX.initialize(context, distributorID, managedUserId, consentStatus, this)
                } else {
                    // Consent is compared by reference against the last stored value, and it is
                    // pushed to the SDK only when the two differ.
                    if (this.consentStatus !== consentStatus) {
                        Log.d("HyprMX", "Consent status changed.")
                        this.consentStatus = consentStatus
                        HyprMX.setConsentStatus(consentStatus)
                    }
                    initializationListener.initializationComplete()
                }
            }
        }
    }
}
