/*
 * Holds one promo banner's data, and two type aliases give this class other names.
 */
package app.content

data class PromoBanner(
    val id: Int,
    val alias: String?,
    val imageUrl: String,
    val title: String,
    val url: String,
)

typealias PromoBannerData = PromoBanner

typealias PromoBannerContent = PromoBanner
