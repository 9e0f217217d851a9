package action

import impression.ImpressionData

/** What a shown banner did, dispatched to the container's protection store. */
sealed class BannerAction {
    abstract val impressionData: ImpressionData

    data class Shown(override val impressionData: ImpressionData) : BannerAction()
    data class Clicked(override val impressionData: ImpressionData) : BannerAction()
    data class DoubleClicked(override val impressionData: ImpressionData) : BannerAction()
    /** A tap that the full overlay caught. */
    data class OverlayClicked(override val impressionData: ImpressionData) : BannerAction()
    /** A tap on the container around the banner. */
    data class ContainerClicked(override val impressionData: ImpressionData) : BannerAction()
}
