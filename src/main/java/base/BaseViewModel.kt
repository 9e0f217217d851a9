package base

import androidx.lifecycle.ViewModel

/**
 * A screen's view model holding the state the screen shows.
 */
abstract class BaseViewModel<S>(val uiState: S) : ViewModel() {

    abstract fun onBackPressed()
}
