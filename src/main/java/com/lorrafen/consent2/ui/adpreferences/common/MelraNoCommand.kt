package com.lorrafen.consent2.ui.adpreferences.common

/**
 * One-shot requests of the ad preference screens to their view.
 */
internal sealed class MelraNoCommand {
    object ConfirmExit : MelraNoCommand()
    object NetworkError : MelraNoCommand()
}
