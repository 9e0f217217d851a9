/*
 * Text rows of the purpose detail list, a header and a paragraph, with view types 0 and 1.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import com.lorrafen.consent2.ui.adpreferences.common.MelraNoItem

internal data class PurposeHeaderItem(val text: String) : MelraNoItem(0) {
    /**
     * The data-class hash of the text is the id, so two rows with equal text share an id.
     */
    override val id: Int get() = hashCode()
}

internal data class PurposeTextItem(val text: String) : MelraNoItem(1) {
    override val id: Int get() = hashCode()
}
