/*
 * Forwards every state record from the holder's shared flow to a BannerStateEmitter, and never
 * returns normally.
 */
package banner2

import kotlinx.coroutines.flow.asSharedFlow

internal class BannerStateCollector(
    private val holder: BannerLazyHolder,
    private val container: BannerContainer,
) {
    suspend fun collectStates() {
        holder.lazy.value.asSharedFlow().collect(BannerStateEmitter(container))
    }
}
