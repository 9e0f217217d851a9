package navigation

import androidx.lifecycle.ViewModelProvider

/**
 * What the block screen needs from the consent host.
 */
interface BlockCallbacks {
    val viewModelFactory: ViewModelProvider.Factory

    fun onClose()
}
