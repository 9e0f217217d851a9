package app.config

import adsconfig.AdsResponse

/** Reads one setting out of the server's ads answer. */
interface ResponseMapper<T> {
    fun map(response: AdsResponse?): T
}
