package base.sdk.promo.slider

/**
 * Promo slider shown by the game: an enabled flag, the auto-scroll delay and the banners in order.
 */
data class PromoSliderConfig(
    val isEnabled: Boolean = false,
    val autoScrollDelay: Int = 0,
    val banners: List<PromoBanner> = emptyList(),
)

data class PromoBanner(
    val id: String,
    val type: String?,
    val tag: String?,
    val image: String?,
    val buttonText: String?,
    val title: String?,
    val subtitle: String?,
    val action: String?,
    val packageName: String?,
    val titleColor: String?,
    val subtitleColor: String?,
    val buttonColor: String?,
    val buttonTextColor: String?,
    val buttonAlign: String?,
    val marginEnd: Int?,
)
