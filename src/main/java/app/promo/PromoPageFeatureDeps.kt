/*
 * Holds the promo page and optional event ids that seed the promo feature.
 */
package app.promo

import app.content.PromoPageModel

data class PromoPageFeatureDeps(
    val promoPage: PromoPageModel,
    val customerEventId: String?,
    val wishlistEventId: String?,
)
