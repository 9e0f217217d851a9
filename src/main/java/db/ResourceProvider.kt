package db

import android.content.Context
import androidx.annotation.StringRes

/**
 * Gives the view models strings without holding a view context.
 */
interface ResourceProvider {
    fun getString(@StringRes resId: Int): String
}

class ContextResourceProvider(context: Context) : ResourceProvider {

    private val appContext = context.applicationContext

    override fun getString(resId: Int): String = appContext.getString(resId)
}
