/*
 * Looks up the venue nearest a coordinate with an Apollo GraphQL query and turns each response
 * into a Result. The query flow is mapped one response at a time. A response that contains a venue
 * becomes a successful VenueGqlModel. A response without a venue becomes a failure that wraps the
 * response's errors.
 */
package feed2

import app.announcement.model.Geolocation
import errors.ApiErrorException
import app.content.NearVenue
import app.domain.event.GeoPoint
import app.domain.event.PromoKind
import app.event.VenueGqlModel
import app.graphql.NearVenueQuery
import com.apollographql.apollo3.ApolloClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class NearVenueRepository(
    private val apolloClient: ApolloClient
) : app.recommendations.NearVenueRepository {

    /**
     * Every response the Apollo flow emits maps to exactly one Result, and nothing is cached or
     * filtered here.
     */
    override fun observeNearVenue(coordinates: GeoPoint): Flow<Result<NearVenue>> {
        return apolloClient.query(
            query = NearVenueQuery(
                geolocation = Geolocation(
                    latitude = coordinates.latitude,
                    longitude = coordinates.longitude
                )
            )
        )
            .toFlow()
            .map { response ->
                val venue = response.data?.venueNearGeolocation?.venue
                // A null anywhere along data, venueNearGeolocation or venue leads to the failure
                // branch.
                if (venue != null) {
                    Result.success(
                        VenueGqlModel(
                            id = venue.id.toString(),
                            title = venue.title,
                            imageUrl = venue.imageUrl,
                            address = venue.address,
                            description = venue.description.orEmpty(),
                            code = venue.code,
                            photoZoneUrl = venue.easixUri,
                            bartelloPlaces = venue.places.map { it.externalId },
                            serviceProviderCategories = venue.serviceProviders.mapNotNull {
                                // Providers with a null provider or category, or a code for which
                                // fromCode returns null, are dropped.
                                PromoKind.fromCode(it.serviceProvider?.categoryId)
                            },
                            descriptionPreview = null,
                            uri = venue.uri,
                            venueAlias = venue.alias,
                            venueKindAlias = venue.venueKindAlias
                        )
                    )
                } else {
                    // When the response reports no GraphQL errors, the exception receives an empty
                    // list rather than null.
                    Result.failure(ApiErrorException(response.errors.orEmpty()))
                }
            }
    }
}
