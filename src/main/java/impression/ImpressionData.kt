package impression

import com.lorrafen.ads.AdNetwork
import java.util.UUID

/** The impression of one loaded ad: the network that served it and an id of its own. */
open class ImpressionData(
    val network: AdNetwork,
    val id: ImpressionId = ImpressionId(),
)

class ImpressionId(val id: String = UUID.randomUUID().toString())
