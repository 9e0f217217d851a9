package app.ets

import etsnet.EtsRequests

/**
 * What an ETS tracking call needs: the sender to the event server (made on first use) and the
 * partner (app) name the events are filed under.
 */
internal class EtsTrackerCore(
    val sender: Lazy<EtsRequests>,
    val partner: String
)
