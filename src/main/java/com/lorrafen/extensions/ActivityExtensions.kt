package com.lorrafen.extensions

import android.app.Activity
import android.graphics.Point

/**
 * True once the activity's onDestroy has been called.
 */
fun Activity.isDestroyedCompat(): Boolean = isDestroyed

/**
 * The real size of the display the activity shows on, or null without a window manager.
 */
@Suppress("DEPRECATION")
val Activity.size: Point?
    get() = windowManager?.defaultDisplay?.let { display -> Point().also { display.getRealSize(it) } }
