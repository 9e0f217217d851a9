package listeners

/** A listener of the ads a banner container holds; the container keeps the one it is given. */
interface BannerAdListener
