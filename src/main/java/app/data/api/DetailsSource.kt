package app.data.api

import app.content.PromoPageModel

interface DetailsSource {
    suspend fun fetchDetails(id: String): PromoPageModel
}
