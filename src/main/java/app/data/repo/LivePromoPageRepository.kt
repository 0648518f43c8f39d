package app.data.repo

import app.content.PromoPageModel
import app.data.api.DetailsSource
import app.error.ApiErrorException
import app.event.CollectionPageInfo
import app.graphql.PromoByIdQuery
import com.apollographql.apollo3.ApolloClient

class LivePromoPageRepository(private val apolloClient: ApolloClient) : DetailsSource {
    override suspend fun queryPromo(id: String): PromoPageModel {
        val response = apolloClient.G(PromoByIdQuery(id)).b()
        val data = response.c?.promotionById
        
        // Throws when response.a() is true or promotionById is missing. The message is response.d,
        // or empty when null.
        if (response.a() || data == null) {
            throw ApiErrorException(response.d.orEmpty())
        }

        return CollectionPageInfo(
            id = id,
            title = data.title,
            text = data.text,
            imageUrl = data.imageUrl,
            url = data.url
        )
    }
}
