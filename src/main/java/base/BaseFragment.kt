package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import navigation.BackPressHandler

/**
 * A consent host screen whose view model handles the back key.
 */
abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes), BackPressHandler {

    abstract fun getViewModel(): BaseViewModel<*>

    override fun onBackPressed() = getViewModel().onBackPressed()
}
