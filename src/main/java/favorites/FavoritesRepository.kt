/*
 * Queries the wishlist through Apollo, passing the current moment as a UTC string. Each emitted
 * response goes through mapEvents and is wrapped in a Result. GraphQL errors and thrown failures
 * both end up as Result.failure, so collectors handle errors as values.
 */
package favorites

import app.collection.WishlistEvent
import app.core.common.toUtcDateTimeString
import app.graphql.WishlistEventsQuery
import errors.ApiErrorException
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class FavoritesRepository(
    private val apolloClient: ApolloClient
) : AuthFeature {
    /**
     * The timestamp is taken once, when getFavorites is called, not again for later emissions of
     * the same flow.
     */
    override fun getFavorites(): Flow<Result<List<FavoriteEvent>>> = apolloClient.query(WishlistEventsQuery(Optional.present(ZonedDateTime.now().toUtcDateTimeString())))
        .toFlow()
        .map {
            // Errors make the whole response fail, even if partial data came with them; the catch
            // below turns the exception into a failed result.
            if (it.hasErrors()) throw ApiErrorException(it.errors.orEmpty())
            // Missing data or a null wishlist gives an empty successful list, not a failure.
            Result.success(it.data?.wishlistEvent?.map { event -> event.wishlistEvent }?.let(::mapEvents) ?: emptyList())
        }
        // Any failure is delivered downstream as a failed result instead of ending the flow with an exception
        .catch { emit(Result.failure(it)) }

    // Only announcements that have at least one event are kept; the first event supplies date and venue
    private fun mapEvents(favorites: List<WishlistEvent>): List<FavoriteEventGqlModel> = favorites
        .filter {
            // This filter makes events non-null and non-empty, so first() below cannot throw.
            it.announcement?.announcement?.events?.isNotEmpty() == true
        }
        .mapNotNull { event ->
            event.announcement?.announcement?.let { e ->
                FavoriteEventGqlModel(
                    id = e.id.toString(),
                    liveId = e.liveId?.toString()?.toLong(),
                    announcementAlias = e.alias,
                    eventName = e.title,
                    imageUrl = e.imageUrl,
                    startDateTime = ZonedDateTime.parse(e.events.first().startDateTime.toString()),
                    venue = e.events.first().venue?.title
                )
            }
        }
}
