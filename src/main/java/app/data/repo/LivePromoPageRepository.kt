/*
 * Loads a promotion page by id through a GraphQL query and maps it to a CollectionPageInfo, or
 * throws ApiErrorException.
 */
package app.data.repo

import app.content.PromoPageModel
import app.data.api.DetailsSource
import errors.ApiErrorException
import app.event.CollectionPageInfo
import app.graphql.PromoByIdQuery
import com.apollographql.apollo3.ApolloClient

class LivePromoPageRepository(private val apolloClient: ApolloClient) : DetailsSource {
    override suspend fun fetchDetails(id: String): PromoPageModel {
        val response = apolloClient.query(PromoByIdQuery(id)).execute()
        val data = response.data?.promotionById
        
        // Throws when response.hasErrors() is true or promotionById is missing. The message is response.errors,
        // or empty when null.
        if (response.hasErrors() || data == null) {
            throw ApiErrorException(response.errors.orEmpty())
        }

        // The requested id is used rather than any id in the response. The other fields are copied
        // from promotionById as they are.
        return CollectionPageInfo(
            id = id,
            title = data.title,
            text = data.text,
            imageUrl = data.imageUrl,
            url = data.url
        )
    }
}
