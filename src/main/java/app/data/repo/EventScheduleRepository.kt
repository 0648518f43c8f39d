/*
 * Loads one page of an event's schedule over GraphQL and turns it into ScheduleItem results.
 * loadTracks picks one of three query variants from two feature flags. Each variant runs its
 * Apollo query as a Flow, rejects responses with errors or no schedule, maps every non-null item
 * through its own extension mapper into EventSchedule, and pairs the list with the hasNextPage
 * flag. Response errors, and exceptions thrown anywhere upstream of catch (including during
 * mapping), reach the collector as Result failures rather than as thrown exceptions.
 */
package app.data.repo

import errors.ApiErrorException
import app.content.EventKind
import app.content.EventStatus
import app.data.api.PlayerController
import app.data.api.TrackSearch
import app.domain.event.EventSchedule
import app.domain.event.ScheduleItem
import app.event.PromotionsGqlModel
import app.graphql.EventScheduleQuery
import app.graphql.EventScheduleWithPresaleQuery
import app.graphql.EventScheduleWithPromotionQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import java.time.ZonedDateTime
import kotlin.Result.Companion.failure
import kotlin.Result.Companion.success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * mineZoUrl is the base that every built payment link starts with. The two flags are fixed for the
 * instance's lifetime, so one repository always uses the same query variant.
 */
class EventScheduleRepository(
    private val apolloClient: ApolloClient,
    private val propertiesRepo: PlayerController,
    private val mineZoUrl: String,
    private val promotionEnabled: Boolean,
    private val presaleEnabled: Boolean
) : TrackSearch {


    /**
     * skip and take page through the schedule. The Boolean in the returned pair tells the caller
     * whether a further page exists. eventStatus and linkToPay are passed unchanged into every
     * mapped item.
     */
    override fun loadTracks(
        externalId: Long,
        skip: Int,
        take: Int,
        eventStatus: EventStatus,
        linkToPay: String
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        // The region is read from the controller's state on each call, so every load uses whatever
        // region is current at that moment.
        val regionId = propertiesRepo.state.id.toInt()
        // The order of the branches sets the priority. When both flags are true, only the presale
        // query runs and the promotion flag has no effect.
        return when {
            presaleEnabled -> getEventScheduleWithPresale(
                externalId,
                regionId,
                skip,
                take,
                eventStatus,
                linkToPay
            )
            promotionEnabled -> getEventScheduleWithPromotion(
                externalId,
                regionId,
                skip,
                take,
                eventStatus,
                linkToPay
            )
            else -> getEventScheduleDefault(
                externalId, regionId, skip, take, eventStatus, linkToPay
            )
        }
    }

    /**
     * This variant is used when neither flag is set. Its items carry no cashback or promotion
     * data.
     */
    private fun getEventScheduleDefault(
        externalId: Long,
        regionId: Int,
        skip: Int,
        take: Int,
        eventStatus: EventStatus,
        linkToPay: String
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        return apolloClient
            .query(
                EventScheduleQuery(externalId, regionId, Optional.present(skip), Optional.present(take))
            )
            .toFlow()
            .map { response ->
                when {
                    // A response that has errors fails even if it also carries data. The partial
                    // data is discarded, and a null error list becomes an empty one.
                    response.hasErrors() -> failure(ApiErrorException(response.errors.orEmpty()))
                    // A response without errors but with no schedule object is reported as a
                    // failure too. Because of this check, the non-null assertions in the success
                    // branch below cannot throw.
                    response.data?.announcementSchedule == null ->
                        failure(IllegalArgumentException("Schedules must not be null"))
                    else -> success(
                        response.data!!.announcementSchedule!!.let { schedule ->
                            Pair(
                                schedule.items.orEmpty().filterNotNull().map { item ->
                                    mapDefaultItem(item, eventStatus, mineZoUrl, linkToPay)
                                },
                                schedule.pageInfo.hasNextPage
                            )
                        }
                    )
                }
            }
            .catch { e -> emit(failure(e)) }
    }

    /**
     * This variant is identical to the default one except for the query type and the item mapper.
     * A change to the error handling must be repeated in all three variants.
     */
    private fun getEventScheduleWithPresale(
        externalId: Long,
        regionId: Int,
        skip: Int,
        take: Int,
        eventStatus: EventStatus,
        linkToPay: String
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        return apolloClient
            .query(
                EventScheduleWithPresaleQuery(externalId, regionId, Optional.present(skip), Optional.present(take))
            )
            .toFlow()
            .map { response ->
                when {
                    response.hasErrors() -> failure(ApiErrorException(response.errors.orEmpty()))
                    response.data?.announcementSchedule == null ->
                        failure(IllegalArgumentException("Schedules must not be null"))
                    else -> success(
                        response.data!!.announcementSchedule!!.let { schedule ->
                            Pair(
                                schedule.items.orEmpty().filterNotNull().map { item ->
                                    mapPresaleItem(item, eventStatus, mineZoUrl, linkToPay)
                                },
                                schedule.pageInfo.hasNextPage
                            )
                        }
                    )
                }
            }
            .catch { e -> emit(failure(e)) }
    }

    /**
     * This variant is selected only when presale is off and promotion is on.
     */
    private fun getEventScheduleWithPromotion(
        externalId: Long,
        regionId: Int,
        skip: Int,
        take: Int,
        eventStatus: EventStatus,
        linkToPay: String
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>> {
        return apolloClient
            .query(
                EventScheduleWithPromotionQuery(externalId, regionId, Optional.present(skip), Optional.present(take))
            )
            .toFlow()
            .map { response ->
                when {
                    response.hasErrors() -> failure(ApiErrorException(response.errors.orEmpty()))
                    response.data?.announcementSchedule == null ->
                        failure(IllegalArgumentException("Schedules must not be null"))
                    else -> success(
                        response.data!!.announcementSchedule!!.let { schedule ->
                            Pair(
                                schedule.items.orEmpty().filterNotNull().map { item ->
                                    mapPromotionItem(item, eventStatus, mineZoUrl, linkToPay)
                                },
                                schedule.pageInfo.hasNextPage
                            )
                        }
                    )
                }
            }
            .catch { e -> emit(failure(e)) }
    }

    /**
     * The three map functions only forward to the matching extension. They exist because each
     * query generates its own item type.
     */
    private fun mapDefaultItem(
        item: EventScheduleQuery.Item,
        eventStatus: EventStatus,
        mineZoUrl: String,
        linkToPay: String
    ): EventSchedule = item.toDefaultEvent(eventStatus, mineZoUrl, linkToPay)

    private fun mapPresaleItem(
        item: EventScheduleWithPresaleQuery.ScheduleItem,
        eventStatus: EventStatus,
        mineZoUrl: String,
        linkToPay: String
    ): EventSchedule = item.toPresaleEvent(eventStatus, mineZoUrl, linkToPay)

    private fun mapPromotionItem(
        item: EventScheduleWithPromotionQuery.ScheduleItem,
        eventStatus: EventStatus,
        mineZoUrl: String,
        linkToPay: String
    ): EventSchedule = item.toPromotionEvent(eventStatus, mineZoUrl, linkToPay)

    /**
     * Any value is parsed through its string form, and a failure yields null instead of an
     * exception. For example, a null receiver becomes the text "null", which does not parse, so
     * the result is null.
     */
    private fun Any?.parseDateTime(): ZonedDateTime? = runCatching {
        ZonedDateTime.parse(this.toString())
    }.getOrNull()

    /**
     * eventId goes through toString and toLong. A non-numeric id throws here, and the flow's catch
     * turns that into a failure for the whole page, not just this item. The payment link is plain
     * concatenation: base "B", path "P" and id 42 give "BP42".
     */
    private fun EventScheduleQuery.Item.toDefaultEvent(
        eventStatus: EventStatus,
        mineZoUrl: String,
        linkToPay: String
    ): EventSchedule = EventSchedule(
        eventId = eventId.toString().toLong(),
        minPrice = minPrice.toInt(),
        eventStatus = eventStatus,
        startDateTime = startDateTime.parseDateTime(),
        cashback = null,
        linkToPay = mineZoUrl + linkToPay + eventId.toString().toLong(),
        promotion = null,
        promotions = null,
        venueTitle = venueTitle
    )

    /**
     * Every promotion field is reached through nullable chains, so an item without promotions maps
     * to null cashback, promotion and promotions rather than failing.
     */
    private fun EventScheduleWithPresaleQuery.ScheduleItem.toPresaleEvent(
        eventStatus: EventStatus,
        mineZoUrl: String,
        linkToPay: String
    ): EventSchedule = let { item ->
        val primaryPromotion =
            item.promotions?.promotions?.primaryPromotion?.title
        // In this mapping the cashback value goes into cashback and the primary promotion title
        // into promotion.
        val promotion = item.promotions?.promotions?.cashbackValue
        // Inside let, item and the receiver are the same object, so the bare eventId in linkToPay
        // matches item.eventId.
        EventSchedule(
            eventId = item.eventId.toString().toLong(),
            minPrice = item.minPrice.toInt(),
            eventStatus = eventStatus,
            startDateTime = item.startDateTime.parseDateTime(),
            cashback = promotion,
            linkToPay = mineZoUrl + linkToPay + eventId.toString().toLong(),
            promotion = primaryPromotion,
            promotions = mapLink(item.promotions),
            venueTitle = item.venueTitle
        )
    }

    /**
     * Only the promotion title is carried over, into promotion. cashback and promotions stay
     * null.
     */
    private fun EventScheduleWithPromotionQuery.ScheduleItem.toPromotionEvent(
        eventStatus: EventStatus,
        mineZoUrl: String,
        linkToPay: String
    ): EventSchedule {
        // The title is read through promotion?, so an item without a promotion simply gets a null
        // promotion.
        return EventSchedule(
            eventId = eventId.toString().toLong(),
            minPrice = minPrice.toInt(),
            eventStatus = eventStatus,
            startDateTime = startDateTime.parseDateTime(),
            cashback = null,
            promotion = promotion?.title,
            linkToPay = mineZoUrl + linkToPay + eventId.toString().toLong(),
            promotions = null,
            venueTitle = venueTitle
        )
    }

    /**
     * This returns null when the fragment or its inner promotions object is null. Otherwise it
     * keeps only the cashback value and the titles of the presale and primary promotions, and
     * drops the rest of each promotion.
     */
    private fun mapLink(dto: EventScheduleWithPresaleQuery.PromotionsFragment?): EventKind? =
        dto?.promotions?.let { promo ->
            PromotionsGqlModel(
                cashbackValue = promo.cashbackValue,
                presalePromotion = promo.presalePromotion?.title,
                primaryPromotion = promo.primaryPromotion?.title
            )
        }
}
