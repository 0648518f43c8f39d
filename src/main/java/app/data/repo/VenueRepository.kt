/*
 * Fetches a venue's events, its schedule, its details and a customer's view of it over GraphQL,
 * and keeps per-venue timestamps in SharedPreferences. The two list calls pick one of three query
 * variants from the presaleEnabled and promotionEnabled flags. Each variant turns the Apollo
 * response flow into Result values that hold the mapped items and the page's hasNextPage flag. The
 * top-level builder functions at the end convert each generated query item into a domain model.
 * savePlaylist writes a timestamp that getSettings reads back and clearCache removes.
 */
package app.data.repo

import android.content.SharedPreferences
import androidx.core.content.edit
import app.announcement.model.SaleStatus
import app.data.api.ApolloClientHolder
import app.content.Event
import app.content.EventStatus
import app.content.VenueRecord
import app.content.formatTimestamp
import app.core.common.toUtcDateTimeString
import errors.ApiErrorException
import app.data.api.DownloadController
import app.data.api.LibraryApi
import app.data.api.PlayerController
import app.data.remote.CacheStore
import app.domain.event.EventId
import app.domain.event.PromoKind
import app.domain.event.ScheduleItem
import app.domain.event.VenueSchedule
import app.event.CustomerVenueGqlModel
import app.event.EventGqlModel
import app.event.PromotionsGqlModel
import app.event.VenueGqlModel
import app.graphql.CustomerVenueQuery
import app.graphql.SearchEventsByVenueQuery
import app.graphql.SearchEventsByVenueWithPresaleQuery
import app.graphql.SearchEventsByVenueWithPromotionQuery
import app.graphql.VenueQuery
import app.graphql.VenueScheduleQuery
import app.graphql.VenueScheduleWithPresaleQuery
import app.graphql.VenueScheduleWithPromotionQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The flags are private vals, so the query variant that searchAll and searchHistory pick never
 * changes for a given instance. eventMetadataRepo supplies the local isLiked value for events, and
 * webService resolves venue descriptions.
 */
class VenueRepository(
    private val apolloClient: ApolloClient,
    private val propertiesRepo: PlayerController,
    private val eventMetadataRepo: DownloadController,
    private val webService: CacheStore,
    private val prefs: SharedPreferences,
    private val promotionEnabled: Boolean,
    private val presaleEnabled: Boolean,
) : LibraryApi {

  /**
   * The request runs only when the returned flow is collected. The Boolean in the pair is the
   * page's hasNextPage, which tells the caller whether another skip/take window exists.
   */
  override fun searchAll(
      venueId: Int,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<Event>, Boolean>>> {
    // The region id is read from propertiesRepo's current state once per call. A later state
    // change only affects flows built by later calls.
    val regionId: Int = propertiesRepo.state.id.toInt()
    // Presale queries take precedence over promotion queries.
    return if (presaleEnabled) {
      getEventsByVenueWithPresale(venueId, regionId, startDate, endDate, skip, take)
    } else if (promotionEnabled) {
      getEventsByVenueWithPromotion(venueId, regionId, startDate, endDate, skip, take)
    } else {
      getEventsDefault(venueId, regionId, startDate, endDate, skip, take)
    }
  }

  /**
   * A null startDate or endDate is sent as an absent variable, not as a null value. skip and take
   * are always sent.
   */
  private fun getEventsDefault(
      venueId: Int,
      regionId: Int,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<Event>, Boolean>>> {
    // catch comes after map, so it turns both request exceptions and exceptions raised while
    // mapping into a failed Result, and the flow does not throw to the collector.
    return apolloClient
        .query(
            SearchEventsByVenueQuery(
                venueId,
                regionId,
                Optional.presentIfNotNull(startDate?.toUtcDateTimeString()),
                Optional.presentIfNotNull(endDate?.toUtcDateTimeString()),
                Optional.present(skip),
                Optional.present(take),
            ))
        .toFlow()
        .map {
          // Failure is chosen only when data or searchAnnouncementsByVenue is null, and it carries
          // an empty error list when the response has none. A present field with a null items list
          // still succeeds, with an empty page.
          when (val items = it.data?.searchAnnouncementsByVenue) {
            null -> Result.failure(ApiErrorException(it.errors ?: emptyList()))
            else ->
                Result.success(
                    Pair(
                        items.items?.mapNotNull {
                          // Null entries in the page are skipped rather than failing it. An
                          // exception from the builder, such as one from an id that is not
                          // numeric, escapes map, and catch turns it into a failure of the whole
                          // page.
                          it?.let { buildDefaultVenue(it, eventMetadataRepo) }
                        }
                            ?: emptyList(),
                        items.pageInfo.hasNextPage,
                    ))
          }
        }
        .catch { emit(Result.failure(it)) }
  }

  /**
   * Follows the same shape as getEventsDefault, but the promotion query's items also carry a
   * promotion title.
   */
  private fun getEventsByVenueWithPromotion(
      venueId: Int,
      regionId: Int,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<Event>, Boolean>>> {
    return apolloClient
        .query(
            SearchEventsByVenueWithPromotionQuery(
                venueId,
                regionId,
                Optional.presentIfNotNull(startDate?.toUtcDateTimeString()),
                Optional.presentIfNotNull(endDate?.toUtcDateTimeString()),
                Optional.present(skip),
                Optional.present(take),
            ))
        .toFlow()
        .map {
          when (val items = it.data?.searchAnnouncementsByVenue) {
            null -> Result.failure(ApiErrorException(it.errors ?: emptyList()))
            else ->
                Result.success(
                    Pair(
                        items.items?.mapNotNull {
                          it?.let { buildPromotionVenue(it, eventMetadataRepo) }
                        }
                            ?: emptyList(),
                        items.pageInfo.hasNextPage,
                    ))
          }
        }
        .catch { emit(Result.failure(it)) }
  }

  /**
   * Follows the same shape again, using the presale query, whose items carry a promotions fragment
   * used for cashback and promotion titles.
   */
  private fun getEventsByVenueWithPresale(
      venueId: Int,
      regionId: Int,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<Event>, Boolean>>> {
    return apolloClient
        .query(
            SearchEventsByVenueWithPresaleQuery(
                venueId,
                regionId,
                Optional.presentIfNotNull(startDate?.toUtcDateTimeString()),
                Optional.presentIfNotNull(endDate?.toUtcDateTimeString()),
                Optional.present(skip),
                Optional.present(take),
            ))
        .toFlow()
        .map {
          when (val items = it.data?.searchAnnouncementsByVenue) {
            null -> Result.failure(ApiErrorException(it.errors ?: emptyList()))
            else ->
                Result.success(
                    Pair(
                        items.items?.mapNotNull {
                          it?.let { buildPresaleVenue(it, eventMetadataRepo) }
                        }
                            ?: emptyList(),
                        items.pageInfo.hasNextPage,
                    ))
          }
        }
        .catch { emit(Result.failure(it)) }
  }

  /**
   * Chooses among the three schedule queries in the same flag order as searchAll. The queries are
   * keyed by the venue and venue-kind aliases instead of a numeric venue id.
   */
  override fun searchHistory(
      venueAlias: String,
      venueKindAlias: String,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
    val regionId: Int = propertiesRepo.state.id.toInt()
    return if (presaleEnabled) {
      getVenueScheduleWithPresale(venueAlias, venueKindAlias, regionId, startDate, endDate, skip, take)
    } else if (promotionEnabled) {
      getVenueScheduleWithPromotion(venueAlias, venueKindAlias, regionId, startDate, endDate, skip, take)
    } else {
      getVenueScheduleDefault(venueAlias, venueKindAlias, regionId, startDate, endDate, skip, take)
    }
  }

  /**
   * Schedule builders take no eventMetadataRepo, so schedule items carry no local like state.
   */
  private fun getVenueScheduleDefault(
      venueAlias: String,
      venueKindAlias: String,
      regionId: Int,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
    return apolloClient
        .query(
            VenueScheduleQuery(
                venueAlias,
                venueKindAlias,
                regionId,
                Optional.presentIfNotNull(startDate?.toUtcDateTimeString()),
                Optional.presentIfNotNull(endDate?.toUtcDateTimeString()),
                Optional.present(skip),
                Optional.present(take),
            ))
        .toFlow()
        .map {
          // A null venueSchedule field gives a failure even when the response has no errors. The
          // items list and hasNextPage are handled as in the event searches.
          when (val items = it.data?.venueSchedule) {
            null -> Result.failure(ApiErrorException(it.errors ?: emptyList()))
            else ->
                Result.success(
                    Pair(
                        items.items?.mapNotNull { it?.let { buildDefaultSchedule(it) } }
                            ?: emptyList(),
                        items.pageInfo.hasNextPage,
                    ))
          }
        }
        .catch { emit(Result.failure(it)) }
  }

  private fun getVenueScheduleWithPresale(
      venueAlias: String,
      venueKindAlias: String,
      regionId: Int,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
    return apolloClient
        .query(
            VenueScheduleWithPresaleQuery(
                venueAlias,
                venueKindAlias,
                regionId,
                Optional.presentIfNotNull(startDate?.toUtcDateTimeString()),
                Optional.presentIfNotNull(endDate?.toUtcDateTimeString()),
                Optional.present(skip),
                Optional.present(take),
            ))
        .toFlow()
        .map {
          when (val items = it.data?.venueSchedule) {
            null -> Result.failure(ApiErrorException(it.errors ?: emptyList()))
            else ->
                Result.success(
                    Pair(
                        items.items?.mapNotNull { it?.let { buildPresaleSchedule(it) } }
                            ?: emptyList(),
                        items.pageInfo.hasNextPage,
                    ))
          }
        }
        .catch { emit(Result.failure(it)) }
  }

  private fun getVenueScheduleWithPromotion(
      venueAlias: String,
      venueKindAlias: String,
      regionId: Int,
      startDate: ZonedDateTime?,
      endDate: ZonedDateTime?,
      skip: Int,
      take: Int,
  ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
    return apolloClient
        .query(
            VenueScheduleWithPromotionQuery(
                venueAlias,
                venueKindAlias,
                regionId,
                Optional.presentIfNotNull(startDate?.toUtcDateTimeString()),
                Optional.presentIfNotNull(endDate?.toUtcDateTimeString()),
                Optional.present(skip),
                Optional.present(take),
            ))
        .toFlow()
        .map {
          when (val items = it.data?.venueSchedule) {
            null -> Result.failure(ApiErrorException(it.errors ?: emptyList()))
            else ->
                Result.success(
                    Pair(
                        items.items?.mapNotNull { it?.let { buildPromotionSchedule(it) } }
                            ?: emptyList(),
                        items.pageInfo.hasNextPage,
                    ))
          }
        }
        .catch { emit(Result.failure(it)) }
  }

  /**
   * Maps VenueQuery to a single venue record. When the venue is absent, the presence of errors
   * picks the exception: ApiErrorException when there are errors, IllegalStateException when there
   * are none. This lets callers tell a server error from an empty answer.
   */
  override fun getPlaylists(venueId: Int): Flow<Result<VenueRecord>> =
      apolloClient
          .query(VenueQuery(venueId))
          .toFlow()
          .map {
            when (val venue = it.data?.venueDetails?.venue) {
              null ->
                  when (it.hasErrors()) {
                    true -> Result.failure(ApiErrorException(it.errors ?: emptyList()))
                    else -> Result.failure(IllegalStateException("venue must not be null"))
                  }
              else -> Result.success(buildVenue(venue, webService))
            }
          }
          .catch { emit(Result.failure(it)) }

  /**
   * Unlike the flow-based calls, this suspends for one execute and throws instead of returning a
   * Result. Only the first customerVenues entry is used.
   */
  override suspend fun getProfile(venueId: String): app.content.Venue =
      apolloClient
          .query(CustomerVenueQuery(Optional.Present(venueId)))
          .execute()
          .let { r ->
            val venue =
                r.data?.let { data ->
                  data.customerVenues
                      ?.firstOrNull()
                      ?.customerVenue
                      ?.let { customerVenue ->
                        buildVenueDetailsDefault(
                            customerVenue,
                            venueId,
                            data.dlc
                                ?.filter {
                                  // Both ids are compared as strings, so the match holds whatever
                                  // types the generated fields use. Only dlc entries for this
                                  // venue contribute their itemId values, and a null dlc list
                                  // gives an empty list.
                                  it.venueId.toString() ==
                                      customerVenue.venue.venue.id.toString()
                                }
                                ?.map { it.itemId.toString() }
                                .orEmpty())
                      }
                }
            // The response is rejected whenever it has errors, even if a venue could be built from
            // partial data. A null venue without errors throws with an empty error list.
            if (r.hasErrors() || venue == null) {
              throw ApiErrorException(r.errors ?: emptyList())
            }
            venue
          }

  /**
   * Returns null when no timestamp is stored under VENUE_KEY plus venueId, or when the stored text
   * does not parse. Otherwise it wraps the parsed time.
   */
  override fun getSettings(venueId: String): ApolloClientHolder? =
      when (val timestamp = prefs.getString(VENUE_KEY + venueId, null)) {
        null -> null
        else ->
            runCatching { ZonedDateTime.parse(timestamp) }.getOrNull()?.let {
              CachedVenueTimestamp(venueId, it)
            }
      }

  // Removes every stored venue recommendation entry.
  override fun clearCache() {
    // Deletes every prefixed key in a single edit.
    val keys = prefs.all.keys.filter { it.startsWith(VENUE_KEY) }
    // edit from androidx core-ktx ends with apply by default. The in-memory values change at once,
    // and the disk write happens in the background.
    prefs.edit { keys.forEach { key -> remove(key) } }
  }

  override fun savePlaylist(venue: VenueRecord) {
    // Stores the current time with its zone in ZonedDateTime's toString form, which
    // ZonedDateTime.parse in getSettings reads back. Saving the same venue again overwrites the
    // earlier value.
    prefs.edit { putString(VENUE_KEY + venue.id, ZonedDateTime.now().toString()) }
  }

  /**
   * Exposes the time parsed by getSettings as updatedAt.
   */
  class CachedVenueTimestamp(private val venueId: String, private val time: ZonedDateTime):
      ApolloClientHolder {
    override val updatedAt: ZonedDateTime get() = time
  }

  companion object {
    /**
     * Shared prefix of every key that savePlaylist writes, getSettings reads and clearCache
     * matches. Changing it leaves entries under the old prefix unread and never cleared.
     */
    private const val VENUE_KEY = "venue_recomendation_"
  }
}

/**
 * Unlike the other event builders, cashback comes from the promotions fragment's cashbackValue,
 * and both promotion and promotions are filled from that fragment.
 */
private fun buildPresaleVenue(
    item: SearchEventsByVenueWithPresaleQuery.Item,
    eventMetadataRepo: DownloadController,
): Event {
  // The local like state overrides the server's isLiked. If the id does not parse as Long, the
  // lookup is skipped, but the toLong call on the next line then throws.
  val isLiked = item.id.toString().toLongOrNull()?.let { eventMetadataRepo.isDownloaded(it) }

  // startDateTime parses the text form of eventClosestDateTime as a zoned value. Text without an
  // offset, or a null field rendered as the text null, gives null instead of throwing.
  return EventGqlModel(
      id = EventId(item.id.toString().toLong()),
      title = item.title,
      cashback = item.promotions?.promotions?.cashbackValue,
      posterUrl = item.imageUri,
      price = item.minPrice,
      startDateTime = runCatching { ZonedDateTime.parse(item.eventClosestDateTime.toString()) }.getOrNull(),
      venueTitle = item.venueTitle,
      isLiked = isLiked ?: item.isLiked,
      subtitle =
          formatTimestamp(
              item.eventClosestDateTime,
              item.venueTitle,
              true,
          ),
      categoryTitle = item.category,
      promotion = item.promotions?.promotions?.primaryPromotion?.title,
      promotions =
          item.promotions?.promotions?.let {
            // The model takes the cashback, then the presale title, then the primary title.
            // promotions stays null when the fragment is absent.
            PromotionsGqlModel(it.cashbackValue, it.presalePromotion?.title, it.primaryPromotion?.title)
          },
  )
}

/**
 * The description passes through webService twice, once for the full text and once for the
 * preview. A null description gives an empty description and a null preview.
 */
private fun buildVenue(venue: app.collection.Venue, webService: CacheStore) =
    VenueGqlModel(
        id = venue.id.toString(),
        title = venue.title,
        imageUrl = venue.imageUrl,
        address = venue.address,
        description = venue.description?.let { webService.resolveDescription(it) } ?: "",
        code = venue.code,
        photoZoneUrl = venue.easixUri,
        bartelloPlaces = venue.places.map { it.externalId },
        serviceProviderCategories =
            venue.serviceProviders.mapNotNull {
              // Providers with no serviceProvider, and codes for which fromCode returns null, are
              // dropped from the list.
              it.serviceProvider?.let { category -> PromoKind.fromCode(category.categoryId) }
            },
        descriptionPreview = venue.description?.let { webService.resolveDescriptionPreview(it) },
        uri = venue.uri,
        venueAlias = venue.alias,
        venueKindAlias = venue.venueKindAlias,
    )

/**
 * venueId is the id the caller passed in, not an id read from the response.
 */
private fun buildVenueDetailsDefault(
    customerVenue: app.collection.CustomerVenue,
    venueId: String,
    dlcItems: List<String>,
): CustomerVenueGqlModel {
  val venue = customerVenue.venue.venue
  // activeUntilUtc and createDateTimeUtc are parsed as local date-times and pinned to UTC. A
  // missing activeUntilUtc falls back to the moment the model is built.
  return CustomerVenueGqlModel(
      venueId = venueId,
      title = venue.title,
      dlcIds = dlcItems,
      activeUntil =
          customerVenue.activeUntilUtc?.let { LocalDateTime.parse(it).atZone(ZoneOffset.UTC) }
              ?: ZonedDateTime.now(),
      address = venue.address,
      easixUri = venue.easixUri,
      description = venue.description ?: "",
      imageUrl = venue.imageUrl,
      bartelloPlaces = venue.places.map { it.externalId },
      serviceProviderCategories =
          venue.serviceProviders.mapNotNull { PromoKind.fromCode(it.serviceProvider?.categoryId) },
      createDateTime = LocalDateTime.parse(customerVenue.createDateTimeUtc).atZone(ZoneOffset.UTC),
  )
}

/**
 * Uses the item's maxCashback and sets no promotion data.
 */
private fun buildDefaultVenue(
    item: SearchEventsByVenueQuery.Item,
    eventMetadataRepo: DownloadController,
): Event {
  // item.isLiked is used only when this lookup yields null, which happens for an id that does not
  // parse as Long.
  val isLiked = item.id.toString().toLongOrNull()?.let { eventMetadataRepo.isDownloaded(it) }

  return EventGqlModel(
      id = EventId(item.id.toString().toLong()),
      title = item.title,
      cashback = item.maxCashback,
      posterUrl = item.imageUri,
      price = item.minPrice,
      startDateTime = runCatching { ZonedDateTime.parse(item.eventClosestDateTime.toString()) }.getOrNull(),
      venueTitle = item.venueTitle,
      isLiked = isLiked ?: item.isLiked,
      subtitle = formatTimestamp(item.eventClosestDateTime, item.venueTitle, true),
      categoryTitle = item.category,
      promotion = null,
      promotions = null,
  )
}

/**
 * Same as buildDefaultVenue, except that the promotion title is taken from the item's promotion.
 */
private fun buildPromotionVenue(
    item: SearchEventsByVenueWithPromotionQuery.Item,
    eventMetadataRepo: DownloadController,
): Event {
  val isLiked = item.id.toString().toLongOrNull()?.let { eventMetadataRepo.isDownloaded(it) }

  return EventGqlModel(
      id = EventId(item.id.toString().toLong()),
      title = item.title,
      cashback = item.maxCashback,
      posterUrl = item.imageUri,
      price = item.minPrice,
      startDateTime = runCatching { ZonedDateTime.parse(item.eventClosestDateTime.toString()) }.getOrNull(),
      venueTitle = item.venueTitle,
      isLiked = isLiked ?: item.isLiked,
      subtitle = formatTimestamp(item.eventClosestDateTime, item.venueTitle, true),
      categoryTitle = item.category,
      promotion = item.promotion?.title,
      promotions = null,
  )
}

/**
 * LocalDateTime.parse accepts only text without an offset, so text that does not parse makes
 * startDateTime null. A parsed value is taken as UTC: text holding 18:30 becomes 18:30 at UTC.
 */
private fun buildDefaultSchedule(item: VenueScheduleQuery.Item): VenueSchedule =
    VenueSchedule(
        eventId = item.id.toString().toLong(),
        minPrice = item.price.toInt(),
        eventStatus = item.saleStatus.toVenueStatus(),
        startDateTime =
            runCatching { LocalDateTime.parse(item.startDateTime) }
                .getOrNull()
                ?.atZone(ZoneId.of("UTC")),
        cashback = item.cashback,
        linkToPay = item.linkToPay,
        promotion = null,
        promotions = null,
        eventTitle = item.title,
    )

/**
 * The presale item's cashback and promotion title come from the promotions fragment.
 */
private fun buildPresaleSchedule(item: VenueScheduleWithPresaleQuery.Item): VenueSchedule =
    VenueSchedule(
        eventId = item.id.toString().toLong(),
        minPrice =
            item.price.toInt(),
        eventStatus = item.saleStatus.toVenueStatus(),
        startDateTime =
            runCatching { LocalDateTime.parse(item.startDateTime) }
                .getOrNull()
                ?.atZone(ZoneId.of("UTC")),
        cashback = item.promotions?.promotions?.cashbackValue,
        linkToPay = item.linkToPay,
        promotion = item.promotions?.promotions?.primaryPromotion?.title,
        promotions =
            item.promotions?.promotions?.let {
              PromotionsGqlModel(it.cashbackValue, it.presalePromotion?.title, it.primaryPromotion?.title)
            },
        eventTitle = item.title,
    )

/**
 * Cashback comes from the item's own cashback field and the promotion title from its promotion.
 * promotions is left null.
 */
private fun buildPromotionSchedule(
    item: VenueScheduleWithPromotionQuery.Item
): VenueSchedule =
    VenueSchedule(
        eventId = item.id.toString().toLong(),
        minPrice = item.price.toInt(),
        eventStatus = item.saleStatus.toVenueStatus(),
        startDateTime =
            runCatching { LocalDateTime.parse(item.startDateTime) }
                .getOrNull()
                ?.atZone(ZoneId.of("UTC")),
        cashback = item.cashback,
        linkToPay = item.linkToPay,
        promotion = item.promotion?.title,
        promotions = null,
        eventTitle = item.title,
    )

/**
 * The when is exhaustive over the nullable enum. UNKNOWN__, which Apollo generates for enum values
 * the client does not know, and null both map to Unknown. Any new SaleStatus constant must be
 * handled here before the code compiles.
 */
private fun SaleStatus?.toVenueStatus(): EventStatus {

  return when (this) {
    SaleStatus.ON_SALE -> EventStatus.TicketsOnSale
    SaleStatus.PRE_SALE -> EventStatus.TicketsPreSale
    SaleStatus.SOON_SALE -> EventStatus.SoonSale
    SaleStatus.UNKNOWN__ -> EventStatus.Unknown
    null -> EventStatus.Unknown
  }
}
