package adapters

import app.mediation.PreBidState
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap
import pricing.PriceKey

/** A network's bid adapter: its stage and network, whether it can bid, and its ad units by price. */
abstract class BaseAdapter<K> {
    abstract val adNetwork: AdNetwork
    abstract val isEnabled: Boolean
    abstract val isSdkInitialized: Boolean
    abstract val prices: SortedMap<PriceKey, K>
    abstract val config: Any
    abstract val preBidState: PreBidState
}
