/*
 * Fetches a participant's profile and a paged list of their scheduled events over GraphQL through
 * the Apollo client, and reports each response as a Result inside a Flow. The schedule path has
 * three parallel pipelines that differ only in the generated query they send and the item mapper
 * they apply. Each pipeline yields the mapped items together with the server's hasNextPage flag.
 * The two constructor flags decide which pipeline getEpisodes uses. The profile path runs the
 * description through the CacheStore before building the model.
 */
package app.data.repo

import app.announcement.model.SaleStatus
import app.content.EventKind
import app.content.EventStatus
import app.content.PersonInfo
import app.core.common.toUtcDateString
import app.data.api.SeriesSource
import errors.ApiErrorException
import app.data.remote.CacheStore
import app.domain.event.PersonSchedule
import app.domain.event.ScheduleItem
import app.event.PersonGqlModel
import app.event.PromotionsGqlModel
import app.event.RoleGqlModel
import app.graphql.PersonByIdQuery
import app.graphql.PersonSchedulesQuery
import app.graphql.PersonSchedulesWithPresaleQuery
import app.graphql.PersonSchedulesWithPromotionQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.time.ZonedDateTime

/**
 * The two flags are fixed at construction, so every getEpisodes call on one instance uses the same
 * query variant.
 */
class MineZoPersonRepository(
    private val apolloClient: ApolloClient,
    private val webService: CacheStore,
    private val promotionEnabled: Boolean,
    private val presaleEnabled: Boolean,
) : SeriesSource {
    /**
     * Sends the base schedule query, which carries no promotion fields, so items go through
     * mapScheduleDefault with promotions left null.
     */
    private fun getPersonScheduleDefault(
        participantId: Int,
        from: ZonedDateTime?,
        to: ZonedDateTime?,
        skip: Int,
        take: Int,
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        // A null from or to becomes an absent variable and is left out of the request, while skip
        // and take are always sent.
        val query = PersonSchedulesQuery(
            participantId = participantId,
            from = Optional.presentIfNotNull(from?.toUtcDateString()),
            to = Optional.presentIfNotNull(to?.toUtcDateString()),
            skip = Optional.present(skip),
            take = Optional.present(take),
        )

        // The catch after map turns any exception from the request or the mapping into a failure
        // element instead of letting it reach the collector.
        return apolloClient.query(query)
            .toFlow()
            .map { response ->
                val data = response.data?.participantSchedule
                // Missing data fails the whole page even if the server also returned partial
                // errors.
                if (data != null) {
                    val items = data.items
                        .orEmpty()
                        .mapNotNull { it?.let { item -> item.mapScheduleDefault() } }
                    Result.success(items to data.pageInfo.hasNextPage)
                } else {
                    // A response with no data and no error list still fails, but with an empty
                    // error list.
                    Result.failure(ApiErrorException(response.errors ?: emptyList()))
                }
            }
            .catch { e -> emit(Result.failure(e)) }
    }

    /**
     * Same pipeline shape as the default, but the presale query's nested promotions block supplies
     * cashback and the promotion fields.
     */
    private fun getPersonScheduleWithPresale(
        participantId: Int,
        from: ZonedDateTime?,
        to: ZonedDateTime?,
        skip: Int,
        take: Int,
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        val query = PersonSchedulesWithPresaleQuery(
            participantId = participantId,
            from = Optional.presentIfNotNull(from?.toUtcDateString()),
            to = Optional.presentIfNotNull(to?.toUtcDateString()),
            skip = Optional.present(skip),
            take = Optional.present(take),
        )

        return apolloClient.query(query)
            .toFlow()
            .map { response ->
                val data = response.data?.participantSchedule
                if (data != null) {
                    val items = data.items
                        .orEmpty()
                        .mapNotNull { it?.let { item -> item.mapSchedulePresale() } }
                    Result.success(items to data.pageInfo.hasNextPage)
                } else {
                    Result.failure(ApiErrorException(response.errors ?: emptyList()))
                }
            }
            .catch { e -> emit(Result.failure(e)) }
    }

    /**
     * Same pipeline shape again, with the promotion query's item-level cashback and a single
     * promotion title.
     */
    private fun getPersonScheduleWithPromotion(
        participantId: Int,
        from: ZonedDateTime?,
        to: ZonedDateTime?,
        skip: Int,
        take: Int,
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        val query = PersonSchedulesWithPromotionQuery(
            participantId = participantId,
            from = Optional.presentIfNotNull(from?.toUtcDateString()),
            to = Optional.presentIfNotNull(to?.toUtcDateString()),
            skip = Optional.present(skip),
            take = Optional.present(take),
        )

        return apolloClient.query(query)
            .toFlow()
            .map { response ->
                val data = response.data?.participantSchedule
                if (data != null) {
                    val items = data.items
                        .orEmpty()
                        .mapNotNull { it?.let { item -> item.mapSchedulePromotion() } }
                    Result.success(items to data.pageInfo.hasNextPage)
                } else {
                    Result.failure(ApiErrorException(response.errors ?: emptyList()))
                }
            }
            .catch { e -> emit(Result.failure(e)) }
    }

    /**
     * Builds the profile from the participant node and fails if that node is missing.
     */
    override fun getSeries(participantId: Int): Flow<Result<PersonInfo>> {
        val query = PersonByIdQuery(
            participantId,
        )

        return apolloClient.query(query)
            .toFlow()
            .map { response ->
                val person = response.data?.participant
                    ?.toPerson(webService)
                    ?.let { Result.success(it) }

                // A present person wins even when the response also has errors. With no person,
                // server errors become ApiErrorException, and a response with neither becomes
                // IllegalStateException.
                person ?: if (response.hasErrors()) {
                    Result.failure(ApiErrorException(response.errors ?: emptyList()))
                } else {
                    Result.failure(IllegalStateException("person must not be null"))
                }
            }
            .catch { e -> emit(Result.failure(e)) }
    }

    /**
     * For example, with presaleEnabled false and promotionEnabled true the promotion query is
     * used, and with both false the default query is used.
     */
    override fun getEpisodes(
        participantId: Int,
        from: ZonedDateTime?,
        to: ZonedDateTime?,
        skip: Int,
        take: Int,
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        // The presale flag takes precedence over the promotion flag
        return if (presaleEnabled) {
            getPersonScheduleWithPresale(participantId, from, to, skip, take)
        } else if (promotionEnabled) {
            getPersonScheduleWithPromotion(participantId, from, to, skip, take)
        } else {
            getPersonScheduleDefault(participantId, from, to, skip, take)
        }
    }

    /**
     * Both UNKNOWN__ and a missing status collapse to EventStatus.Unknown. Because this when is an
     * exhaustive expression, any new SaleStatus constant will not compile until it is mapped here.
     */
    private fun SaleStatus?.toSaleStatus() = when (this) {
        SaleStatus.UNKNOWN__ -> EventStatus.Unknown
        SaleStatus.ON_SALE -> EventStatus.TicketsOnSale
        SaleStatus.SOON_SALE -> EventStatus.SoonSale
        SaleStatus.PRE_SALE -> EventStatus.TicketsPreSale
        null -> EventStatus.Unknown
    }

    /**
     * The raw description goes to the CacheStore twice, once for the full text and once for the
     * preview. Absent roles become an empty list rather than null.
     */
    private fun PersonByIdQuery.Participant.toPerson(cacheStore: CacheStore) = PersonGqlModel(
        id = id,
        title = title,
        imageUrl = imageUrl,
        alias = alias,
        description = cacheStore.resolveDescription(description),
        descriptionPreview = cacheStore.resolveDescriptionPreview(description),
        rating = rating,
        uri = uri,
        roles = roles
            ?.map { RoleGqlModel(it.title) }.orEmpty(),
    )

    /**
     * The id is converted to a Long through its string form, so a non-numeric id throws inside map
     * and the whole page becomes a failure. An unparseable start time only yields null for that
     * field.
     */
    private fun PersonSchedulesQuery.Item.mapScheduleDefault(): PersonSchedule {
        return PersonSchedule(
            eventId = id.toString().toLong(),
            minPrice = price.toInt(),
            eventStatus = saleStatus.toSaleStatus(),
            startDateTime = runCatching { ZonedDateTime.parse(startDateTime.toString()) }.getOrNull(),
            cashback = cashback,
            linkToPay = linkToPay,
            venueTitle = venueTitle,
            eventTitle = title,
            regionTitle = regionTitle,
            promotions = null,
            promotion = null,
        )
    }

    /**
     * Cashback and the promotion title both come from the nested promotions.promotions block, so
     * either one is null when that block is absent.
     */
    private fun PersonSchedulesWithPresaleQuery.Item.mapSchedulePresale(): PersonSchedule {
        return PersonSchedule(
            eventId = id.toString().toLong(),
            minPrice = price.toInt(),
            eventStatus = saleStatus.toSaleStatus(),
            startDateTime = runCatching { ZonedDateTime.parse(startDateTime.toString()) }.getOrNull(),
            cashback = promotions?.promotions?.cashbackValue,
            linkToPay = linkToPay,
            venueTitle = venueTitle,
            eventTitle = title,
            regionTitle = regionTitle,
            promotions = promotions.toPromotion(),
            promotion = promotions?.promotions?.primaryPromotion?.title,
        )
    }

    /**
     * Unlike the presale mapper, this one takes cashback from the item itself and leaves the
     * promotions object null.
     */
    private fun PersonSchedulesWithPromotionQuery.Item.mapSchedulePromotion(): PersonSchedule {
        return PersonSchedule(
            eventId = id.toString().toLong(),
            minPrice = price.toInt(),
            eventStatus = saleStatus.toSaleStatus(),
            startDateTime = runCatching { ZonedDateTime.parse(startDateTime.toString()) }.getOrNull(),
            cashback = cashback,
            linkToPay = linkToPay,
            venueTitle = venueTitle,
            eventTitle = title,
            regionTitle = regionTitle,
            promotions = null,
            promotion = promotion?.title,
        )
    }

    /**
     * Returns null when either the outer or the inner promotions object is missing. Otherwise the
     * model is built with each title left null if its sub-promotion is absent, for example a
     * primary promotion with no presale promotion.
     */
    private fun PersonSchedulesWithPresaleQuery.Promotions?.toPromotion(): EventKind? {
        val promotion = this ?: return null
        val promotionInfo = promotion.promotions ?: return null

        val presale = promotionInfo.presalePromotion
        val primary = promotionInfo.primaryPromotion

        return PromotionsGqlModel(
            cashbackValue = promotionInfo.cashbackValue,
            presalePromotion = presale?.title,
            primaryPromotion = primary?.title,
        )
    }
}
