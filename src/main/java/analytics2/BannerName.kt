/*
 * Closed set of bannerName values in which each object fixes one snake_case string sent as the
 * value.
 */
package analytics2

sealed class BannerName(value: String): BaseParam("bannerName", value) {
    object SmenaGoroda: BannerName("smena_goroda")

    object DetailPromoblok: BannerName("detail_promoblok")

    object Promoaction: BannerName("promoaction")
}
