/*
 * Queries whether the app-store rating prompt should show and sends a user's rating over GraphQL
 * through one Apollo client; GraphQL errors in either response are thrown as an ApiErrorException.
 */
package app.rating

import errors.ApiErrorException
import app.domain.event.Rating
import app.graphql.GetNeedShowRatingAppStoreQuery
import app.graphql.SendAppRatingMutation
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional

internal class AppRatingRepository2(
    private val apolloClient: ApolloClient,
) : AppRatingRepository {

    override suspend fun getShowAppStoreRatingNeeded(): Boolean {
        val response = apolloClient.query(GetNeedShowRatingAppStoreQuery()).execute()
        if (response.hasErrors()){
            throw ApiErrorException(response.errors?: emptyList())
        }

        val data = response.data
        val showRating = data?.ratingAppStore
        // A response with no data, or with no rating block, counts as not needed.
        return showRating?.needShow ?: false
    }

    override suspend fun sendAppRating(
        rating: Rating,
        message: String?,
    ) {
        // The rating is sent as its enum position, so reordering Rating's constants changes the
        // number the server receives.
        val mutationRating = rating.ordinal
        val response = apolloClient
            .mutation(
                SendAppRatingMutation(
                    rate = mutationRating,
                    message = Optional.presentIfNotNull(message)
                )
            )
            .execute()

        if (response.hasErrors()) {
            throw  ApiErrorException(response.errors?: emptyList())
        }

    }
}
