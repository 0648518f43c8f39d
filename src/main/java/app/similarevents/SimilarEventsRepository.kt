/*
 * Fetches recommended similar events over GraphQL through Apollo and exposes them as a Flow of
 * Result values. SimilarEventsRepository picks one of three query variants based on its
 * constructor flags. Each fetch method maps the placement to a RecommendationPlacement, runs the
 * query, turns GraphQL errors into ApiErrorException and converts the response items into Event
 * objects with a converter specific to that variant. Any exception along the way, whether an API
 * error, missing data or a failed item conversion, ends the flow with a single Result.failure
 * instead of reaching the collector as a thrown exception.
 */
package app.similarevents

import app.announcement.model.RecommendationPlacement
import errors.ApiErrorException
import app.content.Event
import app.content.RuDateFormatter
import app.domain.event.EventId
import app.event.EventGqlModel
import app.event.PromotionsGqlModel
import app.graphql.NorteDorQuery
import app.graphql.NorteDorWithPresaleQuery
import app.graphql.NorteDorWithPromotionQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * withPresale and withPromotion are fixed at construction, so one instance always uses the same
 * query variant, and deviceId is sent with every query.
 */
class SimilarEventsRepository(
    private val apolloClient: ApolloClient,
    private val deviceId: String,
    private val withPromotion: Boolean,
    private val withPresale: Boolean
) : SimilarEventsSource {

    // The presale query wins over the promotion query when both are enabled.
    override fun getSimilarEvents(
        announcementId: Long,
        regionId: Long,
        placement: TypographyTextMeasureUnit
    ): Flow<Result<SimilarEvents>> = when {
        withPresale -> fetchPresaleEvents(announcementId, regionId, placement)
        withPromotion -> fetchPromotionEvents(announcementId, regionId, placement)
        else -> fetchDefaultEvents(announcementId, regionId, placement)
    }

    /**
     * In the default variant, cashback comes straight from each item and no promotion data is
     * filled in.
     */
    private fun fetchDefaultEvents(
        announcementId: Long,
        regionId: Long,
        placement: TypographyTextMeasureUnit
    ): Flow<Result<SimilarEventsModel>> {
        // deviceId is a non-null String, so presentIfNotNull always yields a present value and the
        // device id is always sent.
        val deviceIdInput = Optional.presentIfNotNull(deviceId)
        // This when has no else branch, so it must cover every TypographyTextMeasureUnit value. A
        // new value will not compile until each of the three fetch methods maps it.
        val placementInput = when (placement) {
            TypographyTextMeasureUnit.Event -> RecommendationPlacement.DETAILED_EVENT_PAGE_SIMILAR
            TypographyTextMeasureUnit.Order -> RecommendationPlacement.DETAILED_ORDER_PAGE_SIMILAR
        }
        // The query takes Int ids, so announcementId and regionId are narrowed with toInt before
        // being sent.
        return apolloClient.query(NorteDorQuery(
            announcementId = announcementId.toInt(),
            deviceId = deviceIdInput,
            regionId = regionId.toInt(),
            placement = Optional.presentIfNotNull(placementInput)
        )).toFlow().onEach { response ->
            if (response.hasErrors()) {
                // Any GraphQL error fails the whole response, even if partial data came with it.
                // The exception passes through the collect below, and catch turns it into
                // Result.failure.
                throw ApiErrorException(response.errors ?: emptyList())
            }
        }.let { resultFlow ->
            flow {
                // Each response emitted by the Apollo flow becomes one Result.success. A response
                // without announcementRecommendation throws NullPointerException, which catch also
                // turns into a failure, and after that nothing more is emitted.
                resultFlow.collect { response ->
                    val data = response.data?.announcementRecommendation
                        ?: throw NullPointerException("Нет рекомендации")
                    val model = data.modelName
                    // Null items give an empty list, so a success can carry zero events. If
                    // converting one item throws, the whole response fails rather than that item
                    // being skipped.
                    val events = data.items?.map { it.toDefaultEvent() } ?: emptyList()
                    emit(Result.success(SimilarEventsModel(model, events)))
                }
            }.catch { emit(Result.failure(it)) }
        }
    }

    /**
     * The presale variant runs the same pipeline as fetchDefaultEvents but uses
     * NorteDorWithPresaleQuery and toPresaleEvent.
     */
    private fun fetchPresaleEvents(
        announcementId: Long,
        regionId: Long,
        placement: TypographyTextMeasureUnit
    ): Flow<Result<SimilarEventsModel>> {
        val deviceIdInput = Optional.presentIfNotNull(deviceId)
        val placementInput = when (placement) {
            TypographyTextMeasureUnit.Event -> RecommendationPlacement.DETAILED_EVENT_PAGE_SIMILAR
            TypographyTextMeasureUnit.Order -> RecommendationPlacement.DETAILED_ORDER_PAGE_SIMILAR
        }
        return apolloClient.query(NorteDorWithPresaleQuery(
            announcementId = announcementId.toInt(),
            deviceId = deviceIdInput,
            regionId = regionId.toInt(),
            placement = Optional.presentIfNotNull(placementInput)
        )).toFlow().onEach { response ->
            if (response.hasErrors()) {
                throw ApiErrorException(response.errors ?: emptyList())
            }
        }.let { resultFlow ->
            flow {
                resultFlow.collect { response ->
                    val data = response.data?.announcementRecommendation
                        ?: throw NullPointerException("Нет рекомендации")
                    val model = data.modelName
                    val events = data.items?.map { it.toPresaleEvent() } ?: emptyList()
                    emit(Result.success(SimilarEventsModel(model, events)))
                }
            }.catch { emit(Result.failure(it)) }
        }
    }

    /**
     * The promotion variant runs the same pipeline but uses NorteDorWithPromotionQuery and
     * toPromotionEvent.
     */
    private fun fetchPromotionEvents(
        announcementId: Long,
        regionId: Long,
        placement: TypographyTextMeasureUnit
    ): Flow<Result<SimilarEventsModel>> {
        val deviceIdInput = Optional.presentIfNotNull(deviceId)
        val placementInput = when (placement) {
            TypographyTextMeasureUnit.Event -> RecommendationPlacement.DETAILED_EVENT_PAGE_SIMILAR
            TypographyTextMeasureUnit.Order -> RecommendationPlacement.DETAILED_ORDER_PAGE_SIMILAR
        }
        return apolloClient.query(NorteDorWithPromotionQuery(
            announcementId = announcementId.toInt(),
            deviceId = deviceIdInput,
            regionId = regionId.toInt(),
            placement = Optional.presentIfNotNull(placementInput)
        )).toFlow().onEach { response ->
            if (response.hasErrors()) {
                throw ApiErrorException(response.errors ?: emptyList())
            }
        }.let { resultFlow ->
            flow {
                resultFlow.collect { response ->
                    val data = response.data?.announcementRecommendation
                        ?: throw NullPointerException("Нет рекомендации")
                    val model = data.modelName
                    val events = data.items?.map { it.toPromotionEvent() } ?: emptyList()
                    emit(Result.success(SimilarEventsModel(model, events)))
                }
            }.catch { emit(Result.failure(it)) }
        }
    }

    /**
     * Ids go through toString().toLong(), so an id of "42" becomes 42L, while a non-numeric id
     * throws NumberFormatException and fails the flow. startDateTime is parsed as a ZonedDateTime
     * and becomes null if it cannot be parsed. The subtitle is formatted from the raw value, so it
     * is still built when parsing fails.
     */
    private fun NorteDorQuery.NorteDorItem.toDefaultEvent(): Event = EventGqlModel(
        id = EventId(eventId.toString().toLong()),
        title = title,
        cashback = cashback.toInt(),
        posterUrl = posterUrl,
        price = price.toInt(),
        startDateTime = runCatching { ZonedDateTime.parse(startDateTime.toString()) }.getOrNull(),
        venueTitle = venueTitle,
        isLiked = isLiked,
        subtitle = RuDateFormatter.formatTimestamp(
            date = this.startDateTime,
            venue = venueTitle,
            isBackend = true
        ),
        categoryTitle = null,
        promotion = null,
        promotions = null
    )

    /**
     * Here cashback is nullable and read from the nested promotions block rather than from the
     * item itself. promotion takes the primary promotion's title, and promotions copies the
     * cashback and both promotion titles only when that block is present.
     */
    private fun NorteDorWithPresaleQuery.Item.toPresaleEvent(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        cashback = promotions?.promotions?.cashbackValue,
        posterUrl = posterUrl,
        price = price.toInt(),
        startDateTime = runCatching { ZonedDateTime.parse(startDateTime.toString()) }.getOrNull(),
        venueTitle = venueTitle,
        isLiked = isLiked,
        subtitle = RuDateFormatter.formatTimestamp(
            date = startDateTime,
            venue = venueTitle,
            isBackend = true
        ),
        categoryTitle = null,
        promotion = promotions?.promotions?.primaryPromotion?.title,
        promotions = promotions?.promotions?.let { p ->
            PromotionsGqlModel(
                cashbackValue = p.cashbackValue,
                presalePromotion = p.presalePromotion?.title,
                primaryPromotion = p.primaryPromotion?.title
            )
        }
    )

    /**
     * Works like toDefaultEvent, except that promotion carries the item's promotion title, while
     * promotions stays null.
     */
    private fun NorteDorWithPromotionQuery.NorteDorItem.toPromotionEvent(): Event = EventGqlModel(
        id = EventId(id.toString().toLong()),
        title = title,
        cashback = cashback.toInt(),
        posterUrl = posterUrl,
        price = price.toInt(),
        startDateTime = runCatching { ZonedDateTime.parse(startDateTime.toString()) }.getOrNull(),
        venueTitle = venueTitle,
        isLiked = isLiked,
        subtitle = RuDateFormatter.formatTimestamp(
            date = startDateTime,
            venue = venueTitle,
            isBackend = true
        ),
        categoryTitle = null,
        promotion = promotion?.title,
        promotions = null
    )
}
