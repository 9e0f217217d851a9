/*
 * Tells whether a locale's script runs right to left, by Android's layout direction for it.
 */
package base.sdk.promo.slider.utils

import android.text.TextUtils
import android.view.View
import java.util.Locale

object LocaleUtils {

    @JvmStatic
    fun isRtl(locale: Locale): Boolean =
        TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
}
