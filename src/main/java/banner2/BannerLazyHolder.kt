package banner2

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * No replay, so states emitted before anyone collects are dropped.
 */
internal class BannerLazyHolder {
    // Shared stream of banner state changes, created on first use
    val lazy: Lazy<MutableSharedFlow<BannerStateInfo>> = lazy { MutableSharedFlow() }
}
