/*
 * Implements CustomerDataRepository against a GraphQL backend through an Apollo client, turning
 * query and mutation responses into domain models. loadCustomer and loadVenue each execute one
 * request and throw ApiErrorException on errors. loadEventsWithVenues runs on the injected
 * dispatcher and returns both lists together with any error instead of throwing. observeCustomers
 * returns a Flow that maps each emitted response to a Result. Private helpers convert response
 * data and attach digital-content ids to events and venues by matching the venue id as a string.
 */
package app.data.repo

import app.collection.WishlistEvent
import app.content.ContentRef
import app.content.CustomerEvent
import app.content.FeedEvent
import app.core.common.toUtcDateTimeString
import app.data.api.CustomerDataRepository
import app.data.api.CustomerDataRepository.EventsWithVenues
import errors.ApiErrorException
import app.domain.event.EventCategory
import app.domain.event.PromoKind
import app.event.CustomerEventGqlModel
import app.event.CustomerVenueGqlModel
import app.event.WishlistEventGqlModel
import app.graphql.ApplyInvitationCodeMutation
import app.graphql.CustomerEventQuery
import app.graphql.EventsVenuesQuery
import app.graphql.WishlistEventsQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import event.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

class LiveEventsRepository(
    private val apolloClient: ApolloClient,
    private val ioDispatcher: CoroutineDispatcher,
) : CustomerDataRepository {

    /**
     * Any GraphQL error throws. Otherwise the first non-null id is checked in the order event,
     * DLC, venue, so a payload with both customerDlcId and venueId yields ContentRef.Dlc. Missing
     * data, or all three ids null, returns null.
     */
    override suspend fun loadCustomer(invitationCode: String): ContentRef? {
        val response = apolloClient.mutation(
            ApplyInvitationCodeMutation(
                invitationCode = invitationCode,
            )
        ).execute()

        if (response.hasErrors()) {
            throw ApiErrorException(response.errors ?: emptyList())
        }

        return response.data?.applyInvitationCode?.let {
            when {
                it.customerEventId != null -> ContentRef.CustomerEvent(it.customerEventId.toString())
                it.customerDlcId != null -> ContentRef.Dlc(it.customerDlcId.toString())
                it.venueId != null -> ContentRef.Venue(it.venueId.toString())
                else -> null
            }
        }
    }

    override suspend fun loadVenue(id: String): CustomerEvent {
        // The id is wrapped in Optional.Present so the query variable is always sent.
        val response = apolloClient.query(CustomerEventQuery(Optional.Present(id))).execute()

        val event = toEventDetail(response)

        // A response with no errors but no convertible event still throws, carrying an empty error
        // list.
        if (response.hasErrors() || event == null) {
            throw ApiErrorException(response.errors ?: emptyList())
        }

        return event
    }

    // Any failure is reported inside the result instead of being thrown
    override suspend fun loadEventsWithVenues(): EventsWithVenues = withContext(ioDispatcher) {
        // Because Throwable is caught, network exceptions from execute and date-parse failures in
        // toVenueList both end up here, and then both lists are empty.
        try { loadEventsVenues() }
        catch (e: Throwable) {
            EventsWithVenues(customerEvents = emptyList(), customerVenues = emptyList(), error = e)
        }
    }

    /**
     * The minimum date is taken once, when the query is built, so a long-lived collector keeps the
     * original cutoff. A response that has wishlistEvent data becomes a success even if it also
     * carries errors. Only missing data becomes a failure.
     */
    override fun observeCustomers(): Flow<Result<List<FeedEvent>>> =
        apolloClient.query(
            WishlistEventsQuery(
                minDate = Optional.present(ZonedDateTime.now().toUtcDateTimeString())
            )
        )
            .toFlow().map { response ->
                response.data?.wishlistEvent
                    ?.map { it.wishlistEvent }
                    ?.let { Result.success(mapEventDtos(it)) }
                    ?: run { Result.failure(ApiErrorException(response.errors ?: emptyList())) }
            }

    private suspend fun loadEventsVenues(): EventsWithVenues {
        val response = apolloClient.query(EventsVenuesQuery()).execute()

        val customerEvents = toWishlistEvents(response)
        val customerVenues = toVenueList(response)
        // Partial data is kept: the lists come from whatever data arrived, and the error is
        // non-null only when the error list is non-empty.
        val error = response.errors?.takeIf { it.isNotEmpty() }?.let { ApiErrorException(it) }

        return EventsWithVenues(customerEvents, customerVenues, error)
    }

    private fun toEventDetail(response: ApolloResponse<CustomerEventQuery.Data>): CustomerEventGqlModel? {
        return response.data?.let { data ->
            data.items?.firstOrNull()?.customerEvent?.let { event ->
                val venueId = event.event?.venue?.id?.toString()
                // Only the first item's event is converted. The map has at most one entry, the
                // event's venue id mapped to the ids of digital contents whose venue id matches.
                // With no venue id, the map is empty.
                return@let event.map(
                    venueId?.let {
                        mapOf(
                            it to data.digitalContents?.items
                                ?.filter { item -> item.venueId?.toString() == venueId }
                                ?.map { item -> item.id.toString() }
                                .orEmpty()
                        )
                    }.orEmpty()
                )
            }
        }
    }

    private fun toWishlistEvents(response: ApolloResponse<EventsVenuesQuery.Data>): List<CustomerEventGqlModel> {
        return response.data?.let { data ->
            // Digital content ids grouped by venue id
            val customerDlcs = data.digitalContents?.items?.mapNotNull {
                // Items without a venue id are dropped. For example, items (v1,a), (v1,b) and
                // (v2,c) group to {v1:[a,b], v2:[c]}.
                Pair(it.venueId?.toString() ?: return@mapNotNull null, it.id.toString())
            }?.groupBy({ it.first }, { it.second }).orEmpty()
            // Events without an announcement are skipped before conversion.
            data.customerEvents?.map { it.customerEvent }
                ?.filter { it.event?.announcement != null }
                ?.map { it.map(customerDlcs) }
        }.orEmpty()
    }

    private fun toVenueList(response: ApolloResponse<EventsVenuesQuery.Data>): List<CustomerVenueGqlModel> {
        return response.data?.let { data ->
            data.customerVenues?.map { it.customerVenue }?.map {
                val venue = it.venue.venue
                // Timestamps are parsed as local date-times and read as UTC. A missing activeUntil
                // falls back to the current time, while a malformed createDateTime throws. Service
                // providers for which PromoKind.fromCode gives null are left out of the
                // categories.
                CustomerVenueGqlModel(
                    venueId = it.venueId.toString(),
                    dlcIds = data.digitalContents?.items
                        ?.filter { dlc -> dlc.venueId.toString() == venue.id.toString() }
                        ?.map { dlc -> dlc.id.toString() } ?: emptyList(),
                    activeUntil = it.activeUntilUtc?.let { dt -> LocalDateTime.parse(dt).atZone(ZoneOffset.UTC) } ?: ZonedDateTime.now(),
                    title = venue.title,
                    imageUrl = venue.imageUrl,
                    address = venue.address,
                    description = venue.description.orEmpty(),
                    easixUri = venue.easixUri,
                    bartelloPlaces = venue.places.map { place -> place.externalId },
                    serviceProviderCategories = venue.serviceProviders.mapNotNull { serviceProvider -> PromoKind.fromCode(serviceProvider.serviceProvider?.categoryId) },
                    createDateTime = LocalDateTime.parse(it.createDateTimeUtc).atZone(ZoneOffset.UTC),
                )
            }
        }.orEmpty()
    }

    /**
     * The filter keeps only announcements with at least one event, so firstEvent is normally
     * present. A missing liveId becomes an empty id. The start time is re-parsed from its string
     * form, so that string must be in ISO zoned format or ZonedDateTime.parse throws.
     */
    private fun mapEventDtos(wishlistEvents: List<WishlistEvent>): List<WishlistEventGqlModel> =
        wishlistEvents
            .filter { it.announcement?.announcement?.events?.isNotEmpty() == true }
            .mapNotNull { wishlistEvent ->
                val announcement = wishlistEvent.announcement?.announcement ?: return@mapNotNull null
                val firstEvent = announcement.events.firstOrNull()

                WishlistEventGqlModel(
                    liveId = announcement.liveId?.toString().orEmpty(),
                    imageUrl = announcement.imageUrl,
                    eventCategory = EventCategory.fromCode(announcement.category?.id),
                    title = announcement.title,
                    venueTitle = firstEvent?.venue?.title,
                    dateTime = firstEvent?.startDateTime?.toString()?.let { ZonedDateTime.parse(it) },
                    description = announcement.description,
                )
            }
}
