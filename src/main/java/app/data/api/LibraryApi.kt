/*
 * Venue lookups use two kinds of id, a String (profile, timestamp) and an Int (events, near
 * venue), while the schedule goes by the venue's aliases. The paged calls emit Result-wrapped
 * pages with a flag.
 */
package app.data.api

import app.content.Event
import app.content.NearVenue
import app.content.Venue
import app.domain.event.ScheduleItem
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

/** Venues: their page, events and schedule, the customer's venues, and near-venue timestamps. */
interface LibraryApi {
    suspend fun getProfile(venueId: String): Venue

    fun searchAll(
        venueId: Int,
        startDate: ZonedDateTime?,
        endDate: ZonedDateTime?,
        skip: Int,
        take: Int,
    ): Flow<Result<Pair<List<Event>, Boolean>>>

    fun getSettings(venueId: String): ApolloClientHolder?

    fun getPlaylists(venueId: Int): Flow<Result<NearVenue>>

    /**
     * Paged by skip and take, between the optional start and end dates.
     */
    fun searchHistory(
        venueAlias: String,
        venueKindAlias: String,
        startDate: ZonedDateTime?,
        endDate: ZonedDateTime?,
        skip: Int,
        take: Int,
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>>

    fun clearCache()

    /**
     * clear only delegates to clearCache, so implementations supply clearCache alone.
     */
    fun clear() = clearCache()

    fun savePlaylist(venue: NearVenue)
}

/** When a near venue was last recommended. */
interface ApolloClientHolder {
    val updatedAt: ZonedDateTime
}
