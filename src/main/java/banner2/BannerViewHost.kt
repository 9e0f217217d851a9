/*
 * Abstracts the layout hosting a banner: its context and position, adding or removing child views,
 * and registering an ad listener.
 */
package banner2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import listeners.BannerAdListener

internal interface BannerViewHost {
    val context: Context
    val position: BannerPosition

    fun removeView(view: ViewGroup)
    fun addViewWithParams(view: View, params: FrameLayout.LayoutParams)
    fun addView(view: View)
    fun setAdListener(listener: BannerAdListener)
}
