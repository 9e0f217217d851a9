package com.lorrafen.ads

/** The mediation SDK that runs the waterfall: the primary one unless the config names the other. */
sealed class Mediator {
    object Primary : Mediator()
    object Secondary : Mediator()

    companion object {
        @JvmField
        val DEFAULT = Primary
    }
}
