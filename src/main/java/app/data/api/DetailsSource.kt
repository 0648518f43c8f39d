package app.data.api

import app.content.PromoPageModel

interface DetailsSource {
    suspend fun fetchDetails(id: String): PromoPageModel

    /** The promo deep link coordinator's name for [fetchDetails]. */
    suspend fun fetchPromoPage(id: String): PromoPageModel = fetchDetails(id)
}
