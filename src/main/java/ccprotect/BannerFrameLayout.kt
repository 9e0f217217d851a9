package ccprotect

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import listeners.BannerAdListener

/**
 * The banner container's own layout: the banner and its overlays are its children; a tap on it
 * that no child takes goes to the container click listener.
 */
class BannerFrameLayout(context: Context) : FrameLayout(context) {

    var adListener: BannerAdListener? = null

    fun setContainerClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }
}
