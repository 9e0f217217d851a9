package banner2

/** Whether the banner container can be seen; BannerContainerImpl relies on this order. */
enum class VisibilityState { VISIBLE, HIDDEN }
