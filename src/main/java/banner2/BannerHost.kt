/*
 * Contract for a host that loads, places, measures, resets and releases a banner, with heights in
 * pixels.
 */
package banner2

import androidx.annotation.Px

interface BannerHost {
    fun load()

    fun setPlacement(placement: String, position: BannerPosition, @Px heightPx: Int)

    fun release()

    fun reset()

    @Px
    fun measureHeightPx(@Px defaultHeightPx: Int): Int

    @get:Px
    val heightPx: Int
}
