package com.lorrafen.ads

/** The mediation SDK that runs the waterfall: the primary one unless the config names the other. */
sealed class Mediator(val adNetwork: AdNetwork) {
    object Primary : Mediator(AdNetwork.MoPub)
    object Secondary : Mediator(AdNetwork.IronSource)

    companion object {
        @JvmField
        val DEFAULT = Primary
    }
}
