package crosspromo

import androidx.fragment.app.FragmentActivity
import com.lorrafen.crosspromo.CrossPromo
import io.reactivex.Observable

/**
 * Cross-promo service the Unity plug-in works with: the config campaigns of CrossPromo and its
 * events (101 shown, 102 closed, 103 reward).
 */
class CrossPromoServiceImpl private constructor(private val crossPromo: CrossPromo) {

    val isEnabled: Boolean get() = crossPromo.isEnabled

    val isRewardedCached: Boolean get() = crossPromo.isRewardedCached

    fun show(activity: FragmentActivity): Boolean = crossPromo.show(activity)

    fun showRewarded(activity: FragmentActivity): Boolean = crossPromo.showRewarded(activity)

    fun asEventObservable(): Observable<Int> = crossPromo.asCrossPromoObservable()

    companion object {
        private val service by lazy { CrossPromoServiceImpl(CrossPromo.getInstance()) }

        @JvmStatic
        fun getInstance(): CrossPromoServiceImpl = service
    }
}
