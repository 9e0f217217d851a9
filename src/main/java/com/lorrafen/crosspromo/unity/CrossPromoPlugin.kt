/*
 * Static entry points that Unity calls, all backed by one lazily created service. CrossPromoInit
 * sets which game object receives events, and calling it again replaces the previous subscription.
 * The show calls use the current Unity activity and return false when it is not a
 * FragmentActivity.
 */
package com.lorrafen.crosspromo.unity

import androidx.fragment.app.FragmentActivity
import com.lorrafen.unity.UnityParams
import com.unity3d.player.UnityPlayer
import crosspromo.CrossPromoServiceImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Unity API of the cross promo: shows from the Unity activity and sends each cross-promo event
 * (101 shown, 102 closed, 103 reward) to the game object given to CrossPromoInit.
 */
object CrossPromoPlugin {

    /**
     * Created on first use of any entry point. The cast throws if the factory returns another
     * implementation.
     */
    private val service: CrossPromoServiceImpl by lazy { CrossPromoServiceFactory().invoke() as CrossPromoServiceImpl }

    private var events: Disposable? = null

    private val activity: FragmentActivity?
        get() = UnityPlayer.currentActivity as? FragmentActivity

    @JvmStatic
    fun CrossPromoInit(paramsJson: String) {
        val params = UnityParams.parse(paramsJson, "couldn't parse params")
        // Throws IllegalArgumentException when unityObject is missing, before the existing
        // subscription is touched.
        require(params.has("unityObject")) { "Params don't have unityObject set" }
        val unityObject = params.getString("unityObject")
        // Drops the earlier subscription, so repeated init calls do not deliver each event twice.
        events?.dispose()
        // Events are delivered on the main thread, and each is sent as its toString text.
        events = service.asEventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { UnityPlayer.UnitySendMessage(unityObject, "OnCrossPromoEvent", it.toString()) }
    }

    @JvmStatic
    fun CrossPromoIsEnabled(): Boolean = service.isEnabled

    @JvmStatic
    fun CrossPromoIsRewardedCached(): Boolean = service.isRewardedCached

    @JvmStatic
    fun CrossPromoShow(): Boolean = activity?.let { service.show(it) } ?: false

    @JvmStatic
    fun CrossPromoShowRewarded(): Boolean =
        activity?.let { service.showRewarded(it) } ?: false
}
