package com.lorrafen.crosspromo.ui.view

import android.graphics.Color

/**
 * Colours of the countdown ring: a white ring and arrow over a translucent dark disc.
 */
object ColorDefaults {

    fun ringColor(): Int = Color.WHITE

    fun fillColor(): Int = Color.argb(0x99, 0, 0, 0)
}
