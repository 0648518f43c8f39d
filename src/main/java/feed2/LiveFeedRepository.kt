/*
 * Fetches the recommendations feed over GraphQL through an Apollo client and turns the generated
 * response types into app models: events, collection pages, promo banners, composite filters and
 * regions. Two constructor flags choose one of three query families for personal recommendations
 * and collections. Presale is checked before promotion, and each family has its own item mappers
 * that feed the shared collectionTitles helper. Personal recommendations and region lookups run as
 * one-shot suspend calls, while collections, banners and filters are exposed as flows that wrap
 * each response or thrown exception in a Result. A boolean kept in SharedPreferences backs
 * isAvailable and setRefreshing, and a recommendations list paired with a Long lives only in
 * memory through saveCachedState and getCachedState.
 */
package feed2

import app.announcement.model.Platform2
import app.announcement.model.ScreenEnum
import app.collection2.Collection2
import app.collection2.PersonalRecommendation
import app.content.CompositeFilter
import app.content.Event
import app.content.PromoBanner
import app.content.Region2
import app.content.formatTimestamp
import app.domain.event.EventId
import app.domain.event.GeoPoint
import app.event.CompositeFilterGqlModel
import app.event.EventGqlModel
import app.event.FilterGqlModel
import app.event.FilterValueGqlModel
import app.event.IdNameModel
import app.event.PromotionsGqlModel
import app.graphql.CollectionsQuery
import app.graphql.CollectionsWithPresaleQuery
import app.graphql.CollectionsWithPromotionQuery
import app.graphql.CompositeFiltersQuery
import app.graphql.PromoBannersQuery
import app.graphql.RecommendationsQuery
import app.graphql.RecommendationsWithPresaleQuery
import app.graphql.RecommendationsWithPromotionQuery
import app.graphql.RegionByGeolocationQuery
import app.recommendations.RecommendationsRepository
import app.recommendations.RecommendationsRepository.PersonalRecommendationPage
import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.apollographql.apollo3.api.Optional
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import errors.ApiErrorException
import com.apollographql.apollo3.ApolloClient
import utils.FloatUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Repository for the recommendations feed.
 *
 * Supports three variants: presale, promo, and default.
 *
 * Presale takes precedence over promo; if neither `withPresale` nor `withPromotion` is set, the default variant is used.
 *
 * @param apolloClient `Apollo` GraphQL client
 * @param sharedPrefs shared preferences
 * @param deviceId device unique identifier
 * @param withPromotion use promo feed
 * @param withPresale use pre-sale feed
 */
class LiveFeedRepository(
    private val apolloClient: ApolloClient,
    private val sharedPrefs: SharedPreferences,
    private val deviceId: String,
    private val withPromotion: Boolean,
    private val withPresale: Boolean,
) : RecommendationsRepository {

    /**
     * Starts with no recommendations and -1L in the second slot; the feed interactor saves and
     * reads it.
     */
    private var cachedState: Pair<List<PersonalRecommendation>, Long> = emptyList<PersonalRecommendation>() to -1L

    /**
     * Transforms GraphQL filter response to [CompositeFilterGqlModel] list
     */
    private fun List<CompositeFiltersQuery.CompositeFilter>?.toFilters(): List<CompositeFilterGqlModel> = this
        ?.map { filter ->
            CompositeFilterGqlModel(
                title = filter.title,
                filters = filter.filters?.map { f ->
                    FilterGqlModel(
                        key = f.key,
                        values = f.values?.map { fv ->
                            FilterValueGqlModel(
                                title = fv.title,
                                value = fv.value,
                            )
                        }.orEmpty(),
                    )
                }.orEmpty(),
            )
        }
        .orEmpty()

    /**
     * Default recommendation item to [Event]
     */
    private fun RecommendationsQuery.Item.toRecommendationDefault(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        cashback = FloatUtils.toIntOrNull(cashback),
        posterUrl = posterUrl,
        price = FloatUtils.toIntOrNull(price),
        startDateTime = startDateTime.toString().runCatching { ZonedDateTime.parse(this) }.getOrNull(),
        venueTitle = venueTitle.takeIf { it.isNotBlank() },
        isLiked = isLiked,
        subtitle = formatTimestamp(startDateTime, venueTitle, true),
        categoryTitle = null,
        promotion = null,
        promotions = null,
    )

    /**
     * Presale recommendation item to [Event]
     */
    private fun RecommendationsWithPresaleQuery.Item.toRecommendationPresale(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        cashback = promotions?.promotions?.cashbackValue,
        categoryTitle = null,
        price = FloatUtils.toIntOrNull(price),
        startDateTime = startDateTime.toString().runCatching { ZonedDateTime.parse(this) }.getOrNull(),
        venueTitle = venueTitle.takeIf { it.isNotBlank() },
        posterUrl = posterUrl,
        isLiked = isLiked,
        promotion = promotions?.promotions?.primaryPromotion?.title,
        promotions = promotions?.promotions?.let {
            // Built only when the response carries a promotions block; otherwise promotions stays
            // null, and so do cashback and promotion above, because they read the same block.
            PromotionsGqlModel(
                cashbackValue = it.cashbackValue,
                presalePromotion = it.presalePromotion?.title,
                primaryPromotion = it.primaryPromotion?.title,
            )
        },
        subtitle = formatTimestamp(startDateTime, venueTitle, true),
    )

    /**
     * Promotion recommendation item to [Event]
     */
    private fun RecommendationsWithPromotionQuery.Item.toRecommendationPromotion(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        cashback = FloatUtils.toIntOrNull(cashback),
        categoryTitle = null,
        posterUrl = posterUrl,
        price = FloatUtils.toIntOrNull(price),
        startDateTime = startDateTime.toString().runCatching { ZonedDateTime.parse(this) }.getOrNull(),
        venueTitle = venueTitle.takeIf { it.isNotBlank() },
        isLiked = isLiked,
        promotion = promotion?.title,
        subtitle = formatTimestamp(startDateTime, venueTitle, true),
        promotions = null,
    )

    /**
     * `CollectionsQuery.ItemDetails` item to [Event]
     */
    private fun CollectionsQuery.ItemDetails.toCollectionItemDefault(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        cashback = cashback?.toInt(),
        posterUrl = posterUrl,
        price = price?.toInt(),
        startDateTime = startDateTime?.toString()?.let { runCatching { ZonedDateTime.parse(it) }.getOrNull() },
        venueTitle = venueTitle?.takeIf { it.isNotBlank() },
        isLiked = isLiked,
        subtitle = formatTimestamp(startDateTime, venueTitle, true),
        categoryTitle = null,
        promotion = null,
        promotions = null,
    )

    /**
     * `CollectionsWithPresaleQuery.AnnouncementItem` item to [Event]
     */
    private fun CollectionsWithPresaleQuery.AnnouncementItem.toCollectionItemPresale(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        posterUrl = posterUrl,
        startDateTime = startDateTime.toString().runCatching { ZonedDateTime.parse(this) }.getOrNull(),
        price = price?.toInt(),
        venueTitle = venueTitle,
        isLiked = isLiked,
        promotion = promotions?.promotions?.primaryPromotion?.title,
        cashback = promotions?.promotions?.cashbackValue,
        promotions = promotions?.promotions?.let {
            // Same promotions mapping as the presale recommendation item: cashback, primary and
            // presale titles are copied, and the whole model is null when the block is absent.
            // Unlike the other mappers, venueTitle is not filtered for blank text here and
            // formatTimestamp gets false as its third argument.
            PromotionsGqlModel(
                cashbackValue = it.cashbackValue,
                presalePromotion = it.presalePromotion?.title,
                primaryPromotion = it.primaryPromotion?.title,
            )
        },
        subtitle = formatTimestamp(startDateTime, venueTitle, false),
        categoryTitle = null,
    )

    /**
     * `CollectionsWithPromotionQuery.AnnouncementCard` item to [Event]
     */
    private fun CollectionsWithPromotionQuery.AnnouncementCard.toCollectionItemPromotion(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        cashback = cashback?.toInt(),
        posterUrl = posterUrl,
        price = price?.toInt(),
        startDateTime = startDateTime?.toString()?.let { runCatching { ZonedDateTime.parse(it) }.getOrNull() },
        venueTitle = venueTitle?.takeIf { it.isNotBlank() },
        isLiked = isLiked,
        promotion = promotion?.title,
        subtitle = formatTimestamp(startDateTime, venueTitle, true),
        categoryTitle = null,
        promotions = null,
    )

    /**
     * `CollectionsQuery.AnnouncementCardCollections` to a collections page
     */
    private fun CollectionsQuery.AnnouncementCardCollections.toCollectionsDefault(): RecommendationsRepository.CollectionsPage {
        // Every entry of items, null or not, passes through map, unlike the presale variant, which
        // drops null entries with mapNotNull; null announcement cards are skipped by the inner
        // mapNotNull.
        val collections = items?.map { afishCollection ->
            val allAnnouncements = afishCollection?.announcements?.items?.mapNotNull { it?.toCollectionItemDefault() }
                .orEmpty()
            // First item = Top
            // Second item = Middle
            // Third item = Bottom
            val (top, middle, bottom) = collectionTitles(allAnnouncements)
            // The id goes through toString before parsing, so the generated id type is read in its
            // text form. Subtitles are picked from the full announcement list, while events keeps
            // at most the first 15; with 20 announcements the subtitles come from positions 17 to
            // 19, outside the kept 15. eventsTotalCount is parsed from text, so a missing count
            // gives null and a count of 42 gives 42.
            Collection2(
                id = afishCollection?.id.toString().toLong(),
                title = afishCollection?.title.orEmpty(),
                events = allAnnouncements.take(15),
                eventsTotalCount = afishCollection?.announcementsTotalCount.toString().toIntOrNull(),
                topUrl = top,
                middleUrl = middle,
                bottomUrl = bottom,
            )
        }.orEmpty()
        // Paging flags are copied straight from pageInfo; the page holds only the collections of
        // this request, and callers page onward with take and skip.
        return RecommendationsRepository.CollectionsPage(
            items = collections,
            hasNextPage = pageInfo.hasNextPage,
            hasPreviousPage = pageInfo.hasPreviousPage,
        )
    }

    /**
     * Presale variant of the collections mapping; compared with the default it keeps every
     * announcement rather than the first 15, and it falls back to the list size when the total
     * count is not a number.
     */
    private fun CollectionsWithPresaleQuery.AnnouncementCardCollections.toCollectionsPresale(): RecommendationsRepository.CollectionsPage {
        // mapNotNull together with let drops null collection entries, so the page can hold fewer
        // collections than items has entries.
        val collections = items?.mapNotNull { afishCollection ->
            afishCollection?.let {
                // Null cards are skipped and the rest keep server order, which decides which
                // subtitles collectionTitles picks.
                val allAnnouncements = it.announcements?.items?.mapNotNull { card ->
                    card?.toCollectionItemPresale()
                }.orEmpty()
                // First item = Top
                // Second item = Middle
                // Third item = Bottom
                val (top, middle, bottom) = collectionTitles(allAnnouncements)
                // Here id and title are read directly, without the toString round trip or orEmpty
                // fallback used by the other two variants. eventsTotalCount uses the server count
                // when it is a Number, e.g. 30 gives 30; otherwise it uses the size of the mapped
                // list, e.g. 7 cards give 7.
                Collection2(
                    id = it.id.toLong(),
                    title = it.title,
                    events = allAnnouncements,
                    eventsTotalCount = (it.announcementsTotalCount as? Number)?.toInt() ?: allAnnouncements.size,
                    topUrl = top,
                    middleUrl = middle,
                    bottomUrl = bottom,
                )
            }
        }.orEmpty()
        // Paging flags are copied the same way as in the other variants.
        return RecommendationsRepository.CollectionsPage(
            items = collections,
            hasNextPage = pageInfo.hasNextPage,
            hasPreviousPage = pageInfo.hasPreviousPage,
        )
    }

    /**
     * Promotion variant of the collections mapping; apart from the card mapper it follows the
     * default variant step for step, including the 15-event cap and the text-based count parse.
     */
    private fun CollectionsWithPromotionQuery.AnnouncementCardCollections.toCollectionsPromotion(): RecommendationsRepository.CollectionsPage {
        // As in the default variant, null collection entries still go through map rather than
        // being dropped.
        val collections = items?.map { afishCollection ->
            val allAnnouncements = afishCollection?.announcements?.items?.mapNotNull { it?.toCollectionItemPromotion() }
                .orEmpty()
            // First item = Top
            // Second item = Middle
            // Third item = Bottom
            val (top, middle, bottom) = collectionTitles(allAnnouncements)
            // Subtitles come from the uncapped list, events from its first 15, and the count is
            // parsed from its text form.
            Collection2(
                id = afishCollection?.id.toString().toLong(),
                title = afishCollection?.title.orEmpty(),
                events = allAnnouncements.take(15),
                eventsTotalCount = afishCollection?.announcementsTotalCount.toString().toIntOrNull(),
                topUrl = top,
                middleUrl = middle,
                bottomUrl = bottom,
            )
        }.orEmpty()
        return RecommendationsRepository.CollectionsPage(
            items = collections,
            hasNextPage = pageInfo.hasNextPage,
            hasPreviousPage = pageInfo.hasPreviousPage,
        )
    }

    /**
     * `PromoBannersQuery.PromoBannerItem` item to `PromoBanner` item
     */
    private fun List<PromoBannersQuery.PromoBannerItem?>?.toPromoBanners(): List<PromoBanner> = this
        ?.mapNotNull { it?.let { PromoBanner(id = it.id, alias = it.alias, imageUrl = it.imageUrl, title = it.title, url = it.url) } }
        .orEmpty()

    /**
     * Picks the subtitles of the events shown at the top, middle and bottom of a collection
     */
    private fun collectionTitles(events: List<Event>): Triple<String?, String?, String?> {
        // From this size on the last three events are used instead of the first three.
        val requiredMinSize = 18
        // Example: 20 events reach the threshold, so top, middle and bottom read indices 17, 18
        // and 19. Two events stay below it, so top and middle read indices 0 and 1, and bottom is
        // null.
        val size = events.size
        // First element = top, second element = middle, third element = bottom.
        val top = if (size >= requiredMinSize) events.getOrNull(size - 3)?.subtitle else events.getOrNull(0)?.subtitle
        val middle = if (size >= requiredMinSize) events.getOrNull(size - 2)?.subtitle else events.getOrNull(1)?.subtitle
        val bottom = if (size >= requiredMinSize) events.getOrNull(size - 1)?.subtitle else events.getOrNull(2)?.subtitle
        // Any slot can be null, either because the list is too short or because the chosen event
        // has no subtitle.
        return Triple(top, middle, bottom)
    }

    /**
     * Persisted flag read from SharedPreferences on every access. It defaults to false when the
     * key was never written, and its value outlives this repository instance.
     */
    private var isAdded: Boolean
        get() = sharedPrefs.getBoolean(SHARED_PREFS_IS_ADDED_KEY, false)
        set(newValue: Boolean) {
            val editor = sharedPrefs.edit()
            editor.putBoolean(SHARED_PREFS_IS_ADDED_KEY, newValue)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after the set already sees the new value.
            editor.apply()
        }

    /**
     * Chooses the variant on each call from the constructor flags. withPresale wins even when
     * withPromotion is also true, and the default query runs only when both are false. A null
     * result means the response had errors or no items list.
     */
    @SuppressLint("HardwareIds")
    override suspend fun fetchPersonalPage(regionId: Long): PersonalRecommendationPage? = if (withPresale) getRecommendationsWithPresale(regionId) else if (withPromotion) getRecommendationsWithPromotion(regionId) else getRecommendationsDefault(regionId)

    /**
     * Uses the same precedence as fetchPersonalPage; take and skip pass unchanged to the chosen
     * query as present optional arguments, and the region is narrowed to Int.
     */
    override suspend fun fetchCollectionsPage(
        regionId: Long,
        take: Int,
        skip: Int,
    ): Flow<Result<RecommendationsRepository.CollectionsPage>> = if (withPresale) getCollectionsWithPresale(regionId, take, skip) else if (withPromotion) getCollectionsWithPromotion(regionId, take, skip) else getCollectionsDefault(regionId, take, skip)

    /**
     * A null location returns Region2.empty() without a network request; otherwise the server
     * lookup runs, and any ApiErrorException it throws reaches the caller.
     */
    override suspend fun getRegion(geoPoint: GeoPoint?): Region2 = if (geoPoint == null) Region2.empty() else getRegionByGeolocation(geoPoint)

    /**
     * Queries promo banners for the region. Each emitted response becomes either a success holding
     * the mapped banners, with an empty list when data or items are missing, or a failure wrapping
     * the GraphQL errors. Exceptions thrown upstream, by the query or by the mapping, are caught
     * and emitted as a failure instead of ending the collector.
     */
    override fun observeCollections(regionId: Int): Flow<Result<List<PromoBanner>>> = apolloClient.query(PromoBannersQuery(regionId))
        .toFlow()
        .map { response -> if (!response.hasErrors()) Result.success(response.data?.promoGallery?.items.toPromoBanners()) else Result.failure(ApiErrorException(response.errors.orEmpty())) }
        .catch { e -> emit(Result.failure(e)) }

    /**
     * Queries composite filters for the region, with the screen fixed to ScreenEnum.AFISHA, and
     * maps them through toFilters, which turns a null list and null nested lists into empty lists.
     * Error and exception handling match observeCollections.
     */
    override fun observeRecommendations(regionId: Long): Flow<Result<List<CompositeFilter>>> = apolloClient.query(CompositeFiltersQuery(regionId, screen = ScreenEnum.AFISHA))
        .toFlow()
        .map { response -> if (!response.hasErrors()) Result.success(response.data?.compositeFilters.toFilters()) else Result.failure(ApiErrorException(response.errors.orEmpty())) }
        .catch { e -> emit(Result.failure(e)) }

    /**
     * Observes presale collections updates.
     *
     * @param regionId region identifier
     * @param take number of collections to take
     * @param skip number of collections to skip
     * @return presale collections flow
     */
    private fun getCollectionsWithPresale(
        regionId: Long,
        take: Int,
        skip: Int,
    ): Flow<Result<RecommendationsRepository.CollectionsPage>> = apolloClient.query(CollectionsWithPresaleQuery(regionId.toInt(), skip = Optional.present(skip), take = Optional.present(take)))
        .toFlow()
        .map { response -> if (!response.hasErrors()) response.data?.announcementCardCollections?.let { Result.success(it.toCollectionsPresale()) } ?: Result.failure(IllegalArgumentException("Collection is empty")) else Result.failure(ApiErrorException(response.errors.orEmpty())) }
        .catch { e -> emit(Result.failure(e)) }

    /**
     * Observes default collections updates.
     *
     * @param regionId region identifier
     * @param take number of collections to take
     * @param skip number of collections to skip
     * @return default collections flow
     */
    private fun getCollectionsDefault(
        regionId: Long,
        take: Int,
        skip: Int,
    ): Flow<Result<RecommendationsRepository.CollectionsPage>> = apolloClient.query(CollectionsQuery(regionId.toInt(), skip = Optional.present(skip), take = Optional.present(take)))
        .toFlow()
        .map { response -> if (!response.hasErrors()) response.data?.announcementCardCollections?.let { Result.success(it.toCollectionsDefault()) } ?: Result.failure(IllegalArgumentException("Collection is empty")) else Result.failure(ApiErrorException(response.errors.orEmpty())) }
        .catch { e -> emit(Result.failure(e)) }

    /**
     * Observes promotions collections updates.
     *
     * @param regionId region identifier
     * @param take number of collections to take
     * @param skip number of collections to skip
     * @return promotion collections flow
     */
    private fun getCollectionsWithPromotion(
        regionId: Long,
        take: Int,
        skip: Int,
    ): Flow<Result<RecommendationsRepository.CollectionsPage>> = apolloClient.query(CollectionsWithPromotionQuery(regionId.toInt(), skip = Optional.present(skip), take = Optional.present(take)))
        .toFlow()
        .map { response -> if (!response.hasErrors()) response.data?.announcementCardCollections?.let { Result.success(it.toCollectionsPromotion()) } ?: Result.failure(IllegalArgumentException("Collection is empty")) else Result.failure(ApiErrorException(response.errors.orEmpty())) }
        .catch { e -> emit(Result.failure(e)) }

    /**
     * Obtain personal recommendations with default variant
     *
     * @param regionId region identifier
     */
    private suspend fun getRecommendationsDefault(regionId: Long): PersonalRecommendationPage? {
        // The region is narrowed to Int for the query, and deviceId and the Android platform are
        // sent as optional values. execute sends a single request and suspends until the response
        // arrives.
        val response = apolloClient.query(
            RecommendationsQuery(
                regionId = Optional.present(regionId.toInt()),
                deviceId = Optional.presentIfNotNull(deviceId),
                platform = Optional.presentIfNotNull(Platform2.ANDROID),
            ),
        ).execute()

        // Items and model name are read before the error check, so a response that carries data
        // along with errors still returns null below.
        val items = response.data?.recommendations?.items
        val modalName = response.data?.recommendations?.modelName

        // Both conditions are required: GraphQL errors reject the page even when items are
        // present, and a missing items list rejects it even without errors. An empty items list
        // passes and yields a recommendation with no events.
        if (!response.hasErrors() && items != null) {
            // The page wraps exactly one PersonalRecommendation with id -1, a fixed title and the
            // server's model name, and reports no further pages in either direction. The two
            // unnamed null arguments fill the constructor parameters that follow events.
            return PersonalRecommendationPage(
                items = listOf(
                    PersonalRecommendation(
                        id = -1L,
                        title = "На основе ваших\nпредпочтений ❤️",
                        events = items.map { it.toRecommendationDefault() },
                        null,
                        null,
                        modalName = modalName,
                    ),
                ),
                hasNextPage = false,
                hasPreviousPage = false,
            )
        }
        // Null tells the caller that no page could be built from this response.
        return null
    }

    /**
     * Obtain personal recommendations with presale variant
     *
     * @param regionId region identifier
     */
    private suspend fun getRecommendationsWithPresale(regionId: Long): PersonalRecommendationPage? {
        // Same request shape as the default variant, sent with the presale query.
        val response = apolloClient.query(
            RecommendationsWithPresaleQuery(
                regionId = Optional.present(regionId.toInt()),
                deviceId = Optional.presentIfNotNull(deviceId),
                platform = Optional.presentIfNotNull(Platform2.ANDROID),
            ),
        ).execute()

        val items = response.data?.recommendations?.items
        val modalName = response.data?.recommendations?.modelName

        // Same acceptance checks as the default variant; only the item mapper differs.
        if (!response.hasErrors() && items != null) {
            // Events come from toRecommendationPresale, so they carry cashback and promotion
            // titles from each item's promotions block.
            return PersonalRecommendationPage(
                items = listOf(
                    PersonalRecommendation(
                        id = -1L,
                        title = "На основе ваших\nпредпочтений ❤️",
                        events = items.map { it.toRecommendationPresale() },
                        null,
                        null,
                        modalName = modalName,
                    ),
                ),
                hasNextPage = false,
                hasPreviousPage = false,
            )
        }
        return null
    }

    /**
     * Obtain personal recommendations with promotions
     *
     * @param regionId region identifier
     */
    private suspend fun getRecommendationsWithPromotion(regionId: Long): PersonalRecommendationPage? {
        // Same request shape as the default variant, sent with the promotion query.
        val response = apolloClient.query(
            RecommendationsWithPromotionQuery(
                regionId = Optional.present(regionId.toInt()),
                deviceId = Optional.presentIfNotNull(deviceId),
                platform = Optional.presentIfNotNull(Platform2.ANDROID),
            ),
        ).execute()

        val items = response.data?.recommendations?.items
        val modalName = response.data?.recommendations?.modelName

        // Same acceptance checks as the other two fetchers.
        if (!response.hasErrors() && items != null) {
            // Events come from toRecommendationPromotion, which takes the promotion title from
            // each item and leaves promotions null.
            return PersonalRecommendationPage(
                items = listOf(
                    PersonalRecommendation(
                        id = -1L,
                        title = "На основе ваших\nпредпочтений ❤️",
                        events = items.map { it.toRecommendationPromotion() },
                        null,
                        null,
                        modalName = modalName,
                    ),
                ),
                hasNextPage = false,
                hasPreviousPage = false,
            )
        }

        return null
    }

    /**
     * Obtain region by geolocation from server
     *
     * @param geoPoint geolocation
     */
    private suspend fun getRegionByGeolocation(geoPoint: GeoPoint): Region2 {
        // Coordinates are passed exactly as they are in the GeoPoint, with no rounding or range
        // check here.
        val response = apolloClient.query(
            RegionByGeolocationQuery(
                latitude = geoPoint.latitude,
                longitude = geoPoint.longitude,
            ),
        ).execute()
        val region = response.data?.regionByGeolocation

        // Unlike the recommendation fetchers, a failed or empty response throws instead of
        // returning null; a null region with no errors throws with an empty error list.
        if (!response.hasErrors() && region != null) {
            // The region id is parsed from the text form of the server id and paired with its
            // name.
            return IdNameModel(
                id = region.id.toString().toLong(),
                name = region.name,
            )
        } else {
            throw ApiErrorException(response.errors.orEmpty())
        }
    }

    /**
     * Reports the persisted flag that setRefreshing writes; it is false until it has been set to
     * true.
     */
    override fun isAvailable(): Boolean = isAdded

    override fun setRefreshing(isRefreshing: Boolean) {
        // The value is stored as passed, so setRefreshing(false) makes isAvailable return false
        // afterward.
        isAdded = isRefreshing
    }

    override fun saveCachedState(state: Pair<List<PersonalRecommendation>, Long>) {
        // Held only in memory by this instance, so it is lost when the repository is recreated;
        // each call replaces the previous state as a whole.
        cachedState = state
    }

    /**
     * Returns the last saved pair, or the empty list with -1 if nothing was saved. The Long is
     * never null from this class, even though the return type allows it.
     */
    override fun getCachedState(): Pair<List<PersonalRecommendation>, Long?> = cachedState

    companion object {
        /**
         * Key of the persisted flag behind isAdded; changing it orphans previously stored values,
         * so isAvailable would return false until the flag is set again.
         */
        private const val SHARED_PREFS_IS_ADDED_KEY = "pref_key:is_recommendations_added"
    }
}
