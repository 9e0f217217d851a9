/*
 * Keeps a state flow of Adjust session info, read from the Adjust SDK's internal activity handler
 * by reflection. Granting consent publishes the handler's current activity state. If its ad id or
 * session count check fails, it starts a background loop that retries with growing delays until
 * the data is ready. Revoking consent cancels that loop and publishes info marked NoConsent. Each
 * time the network becomes available again, StateCallback rechecks the data and, if it is still
 * not valid, resets the retry count and restarts an active loop.
 */
package adjust

import android.annotation.SuppressLint
import android.content.Context
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.AdjustSessionInfoImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import lifecycle.LifecycleLog
import logging.AdLogger
import network.NetworkObserver
import scopes.AppScopes
import util.isValidAdId

/*
* Emits prepared `AdjustSessionInfo` from Adjust SDK once consent is granted.
*/
internal class AdjustStateTrackerImpl(
	context: Context,
) : AdjustStateTracker {

	var activityHandler: ActivityHandler? = null
	var job: Job? = null
	val adjustInstance: AdjustInstance = Adjust.getDefaultInstance()
	val logger: AdLogger = LifecycleLog
	var sessionInfo = AdjustSessionInfoImpl(ActivityState(), VendorRow.Source.Initial)
	/**
	 * Retry delays in seconds, indexed by retryCount; once the count passes the last index, every
	 * wait is 300 s.
	 */
	val retryDelays = doubleArrayOf(
		0.1,
		0.2,
		1.0, // 1 s
		5.0,
		15.0,
		30.0,
		300.0
	).toTypedArray()
	val activityReady = AtomicBoolean(false)
	val retryCount = AtomicInteger(0)
	private val provider = NetworkObserver.getInstance(context)
	/**
	 * Calls refreshSessionInfo during construction, so adjustInstance, logger and sessionInfo must
	 * be declared above this line.
	 */
	val sessionInfoState = MutableStateFlow(refreshSessionInfo())
	override val sessionInfoFlow: StateFlow<AdjustSessionInfoImpl> = sessionInfoState.asStateFlow()

	init {
		loadActivityHandler()

		// Skips the current network state and reacts to each time the network becomes available.
		PartnerStatusRow(provider.observeAvailability().drop(1))
			.onEach { whenSessionReady(StateCallback(this, 0)) }
			.launchIn(AppScopes.background)
	}

	override fun onConsentStateChanged(haveAccess: Boolean) {
		if (logger.isEnabled) {
			logger.javaLogger.log(Level.INFO, "[AdjustStateTracker] onConsentStateChanged($haveAccess)")
		}

		if (haveAccess) {
			subscribeForActivityUpdates()
			return
		}

		// Locks the same monitor as the @Synchronized subscribeForActivityUpdates, so a revoke
		// cannot interleave with starting the loop.
		synchronized(this) {
			job?.cancel()
			job = null
			sessionInfo = refreshSessionInfo().copy(vendorSyncInfo = VendorRow.Source.NoConsent)
			sessionInfoState.value = sessionInfo
		}
	}

	/**
	 * Runs the handler's private updateActivityStateI with the current time, then returns the
	 * sessionInfo field unchanged; with no handler it only returns that field.
	 */
	fun refreshSessionInfo(): AdjustSessionInfoImpl {
		loadActivityHandler()

		activityHandler?.apply {
			javaClass.getDeclaredMethod("updateActivityStateI", Long::class.java)
				.apply { isAccessible = true }
				.apply {
					if (logger.isEnabled) {
						logger.javaLogger.log(Level.FINE, "[AdjustStateTracker] updateActivityState")
					}
					invoke(activityHandler, System.currentTimeMillis())
				}
		}

		if (logger.isEnabled) {
			logger.javaLogger.log(Level.FINE, "[AdjustStateTracker] Adjust activity state updated, time spent: ${sessionInfo.timeSpentSeconds}")
		}

		return sessionInfo
	}

	@SuppressLint("CheckResult")
	@Synchronized
	fun subscribeForActivityUpdates() {
		var state = activityHandler?.activityState

		state
			.apply {
				if (this != null) {
					sessionInfo = AdjustSessionInfoImpl(this, VendorRow.Source.AdjustSdk)
					sessionInfoState.value = sessionInfo
					if (logger.isEnabled) {
						logger.javaLogger.log(Level.INFO, "[AdjustStateTracker] subscribeForActivityUpdates result: ${refreshSessionInfo()}")
					}

					// Ready needs a valid ad id and a non-negative session count; otherwise the
					// retry loop below starts.
					if (isValidAdId(refreshSessionInfo().adId) && refreshSessionInfo().sessionCount >= 0) {
						activityReady.set(true)
					}
				} else {
					if (logger.isEnabled) {
						logger.javaLogger.log(Level.WARNING, "[AdjustStateTracker] activityState == null or data not ready")
					}
				}
			}

		if (!activityReady.get() && job?.isActive != true) {
			if (logger.isEnabled) {
				logger.javaLogger.log(Level.FINE, "[AdjustStateTracker] START")
			}

			job = AppScopes.background.launch {
				do {
					loadActivityHandler()
					state = activityHandler?.activityState

					if (state == null || !activityReady.get()) {
						if (logger.isEnabled) {
							logger.javaLogger.log(Level.FINE, "[AdjustStateTracker] activityState == null or data not ready")
						}
						// Example: counts 0, 1 and 2 wait 0.1, 0.2 and 1 s; count 6 and above
						// waits 300 s.
						delay(retryDelays[retryCount.getAndIncrement().coerceAtMost(retryDelays.lastIndex)].toDuration(DurationUnit.SECONDS))
					}

					try {
						// A null state throws here and is caught, so the loop simply repeats;
						// ActivityUpdateCallback sets activityReady once the check passes, ending
						// the loop.
						sessionInfo = AdjustSessionInfoImpl(state!!, VendorRow.Source.AdjustSdk)
						sessionInfoState.value = sessionInfo
						whenSessionReady(ActivityUpdateCallback(this@AdjustStateTrackerImpl))
					} catch (e: Throwable) {
						if (logger.isEnabled) {
							logger.javaLogger.log(Level.SEVERE, "[AdjustStateTracker] Failed to get Adjust Activity State, retry..")
						}
					}
				} while (state == null || !activityReady.get())
			}
		}
	}

	fun loadActivityHandler() {
		if (activityHandler != null) {
			return
		}

		adjustInstance
			.let {
				// Reads the SDK's private activityHandler field; a null or non-handler value
				// leaves the field null, so the next call tries again.
				it.javaClass.getDeclaredField("activityHandler")
					.apply { isAccessible = true }
					.run { get(it) as? ActivityHandler }
			}
			.also { activityHandler = it }
	}

	fun whenSessionReady(callback: (Boolean) -> Unit) {
		callback.invoke(isValidAdId(refreshSessionInfo().adId) && refreshSessionInfo().sessionCount >= 0)
	}

}
