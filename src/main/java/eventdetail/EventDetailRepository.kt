/*
 * Loads one event's details over GraphQL and maps them into EventDetailGqlModel. fetch reads the
 * region from the player controller, then runs one of two near-identical mappers, plain or
 * presale, chosen by the constructor flag. Both mappers throw on response errors or a missing
 * event, and runCatching in fetch turns any throw into a failed Result. Each mapper makes a second
 * query through firstReview for the newest review, and both share the companion's gallery and
 * status converters.
 */
package eventdetail

import app.announcement.model.AnnouncementStatus
import app.announcement.model.MediaType
import app.content.EventDetail
import app.content.EventStatus
import app.content.PreviewItem
import app.data.api.PlayerController
import app.event.AverageRatingGqlModel
import app.event.CashbackGqlModel
import app.event.EventBannerGqlModel
import app.event.EventDetailGqlModel
import app.event.EventPersonGqlModel
import app.event.EventRatingGqlModel
import app.event.EventVenueGqlModel
import app.event.RangedRatingGqlModel
import app.event.RoleGqlModel
import app.eventdetail.headerpanels.GalleryPreviewItem
import app.graphql.EventDetailByIdQuery
import app.graphql.EventDetailByIdWithPresaleQuery
import app.graphql.EventReviewsByIdQuery
import app.event.ReviewGqlModel
import app.content.Review
import java.time.ZonedDateTime
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import errors.ApiErrorException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * An event's details from the announcement query of the current region (the presale variant when
 * [withPresale] is on). A failed request or an event the server doesn't know is a failed result.
 */
class EventDetailRepository(
    private val apolloClient: ApolloClient,
    private val propertiesRepo: PlayerController,
    private val withPresale: Boolean,
) : EventDetailSource {

    /**
     * A cold flow: nothing is queried until it is collected, and each collection reads the region
     * afresh and emits exactly one Result, success or failure.
     */
    override fun fetch(eventId: Long?, alias: String?): Flow<Result<EventDetail>> = flow {
        val regionId = propertiesRepo.state.id.toInt()
        // runCatching also catches a NumberFormatException from a non-numeric id and a date parse
        // failure in firstReview, so those also become failed results rather than reaching the
        // collector as exceptions.
        emit(runCatching { if (withPresale) presale(eventId, alias, regionId) else plain(eventId, alias, regionId) })
    }

    private suspend fun plain(eventId: Long?, alias: String?, regionId: Int): EventDetail {
        val response = apolloClient.query(
            EventDetailByIdQuery(Optional.presentIfNotNull(eventId), Optional.presentIfNotNull(alias), regionId)
        ).execute()
        // Any error in the response fails the load, even when data came back alongside it.
        if (response.hasErrors()) throw ApiErrorException(response.errors.orEmpty())
        // No data, or no announcement, gives NoSuchElementException naming the id, or the alias
        // when the id is null.
        val details = response.data?.announcementDetails ?: throw NoSuchElementException("No event ${eventId ?: alias}")
        return with(details) {
            // id is converted through its string form to Long, so an id that is not numeric text
            // throws here; a null isLiked counts as not liked, and descriptionHtml repeats the
            // plain description.
            EventDetailGqlModel(
                id = id.toString().toLong(),
                title = title,
                externalId = externalId.toLong(),
                description = description,
                ageLimit = ageLimit,
                gallery = gallery.orEmpty().map { previewItem(it.type, it.url) },
                linkToPay = linkToPay,
                cashback = CashbackValue(cashback.value),
                hasPushkinCard = hasPushkinCard,
                isLiked = isLiked ?: false,
                likesTotalCount = likesTotalCount,
                linkToAnnouncement = linkToAnnouncement,
                organizer = organizer,
                venues = venues.orEmpty().map { EventVenueGqlModel(it.id, it.title, it.imageUrl, it.address) },
                rating = rating?.let { r ->
                    EventRatingGqlModel(
                        AverageRatingGqlModel(
                            r.average.actor?.toFloat(), r.average.general?.toFloat(),
                            r.average.story?.toFloat(), r.average.venue?.toFloat(),
                        ),
                        r.ranges.map { RangedRatingGqlModel(it.title, it.total) },
                        r.total,
                    )
                },
                activeCashback = activeCashback?.let { CashbackGqlModel(it.description, it.title, it.rate, it.url) },
                displayCashback = displayCashback?.let { CashbackGqlModel(it.description, it.title, it.rate, it.url) },
                status = status.toEventStatus(),
                banner = banner?.let { EventBannerGqlModel(it.imageUrl, it.url) },
                eventPersons = persons.orEmpty().filterNotNull()
                    .map { p -> EventPersonGqlModel(p.id, p.title, p.imageUrl, p.roles.orEmpty().map { RoleGqlModel(it.title) }) },
                descriptionHtml = description,
                review = firstReview(id.toString().toLong()),
                promotions = null,
            )
        }
    }

    private suspend fun presale(eventId: Long?, alias: String?, regionId: Int): EventDetail {
        val response = apolloClient.query(
            EventDetailByIdWithPresaleQuery(Optional.presentIfNotNull(eventId), Optional.presentIfNotNull(alias), regionId)
        ).execute()
        if (response.hasErrors()) throw ApiErrorException(response.errors.orEmpty())
        val details = response.data?.announcementDetails ?: throw NoSuchElementException("No event ${eventId ?: alias}")
        return with(details) {
            // When the response has no promotions, promo is null and the cashback value, both
            // cashback accruals and the presale text all come out null, though cashback itself is
            // still a CashbackValue wrapper.
            val promo = promotions?.promotionsWithBanners
            // Differs from plain only in the cashback fields, which are taken from promo with
            // value passed where plain passes rate, and in promotions, which carry the presale
            // title.
            EventDetailGqlModel(
                id = id.toString().toLong(),
                title = title,
                externalId = externalId.toLong(),
                description = description,
                ageLimit = ageLimit,
                gallery = gallery.orEmpty().map { previewItem(it.type, it.url) },
                linkToPay = linkToPay,
                cashback = CashbackValue(promo?.cashbackValue),
                hasPushkinCard = hasPushkinCard,
                isLiked = isLiked ?: false,
                likesTotalCount = likesTotalCount,
                linkToAnnouncement = linkToAnnouncement,
                organizer = organizer,
                venues = venues.orEmpty().map { EventVenueGqlModel(it.id, it.title, it.imageUrl, it.address) },
                rating = rating?.let { r ->
                    EventRatingGqlModel(
                        AverageRatingGqlModel(
                            r.average.actor?.toFloat(), r.average.general?.toFloat(),
                            r.average.story?.toFloat(), r.average.venue?.toFloat(),
                        ),
                        r.ranges.map { RangedRatingGqlModel(it.title, it.total) },
                        r.total,
                    )
                },
                activeCashback = promo?.primaryCashbackAccrual?.let { CashbackGqlModel(it.description, it.title, it.value, it.url) },
                displayCashback = promo?.potentialCashbackAccrual?.let { CashbackGqlModel(it.description, it.title, it.value, it.url) },
                status = status.toEventStatus(),
                banner = banner?.let { EventBannerGqlModel(it.imageUrl, it.url) },
                eventPersons = persons.orEmpty().filterNotNull()
                    .map { p -> EventPersonGqlModel(p.id, p.title, p.imageUrl, p.roles.orEmpty().map { RoleGqlModel(it.title) }) },
                descriptionHtml = description,
                review = firstReview(id.toString().toLong()),
                promotions = promo?.presalePromotion?.let { PresaleText(it.title) },
            )
        }
    }

    /**
     * The event's newest review, the first of its reviews page, which the page's rating block shows
     * (the detail queries carry none).
     */
    private suspend fun firstReview(announcementId: Long): Review? =
        apolloClient.query(EventReviewsByIdQuery(announcementId, Optional.present(0), Optional.present(1))).execute()
            .data?.reviews?.items?.firstOrNull()
            ?.let { ReviewGqlModel(it.comment, ZonedDateTime.parse(it.date.toString()), it.estimate, it.userName) }

    /**
     * Wraps the cashback value, which stays null when the response has none.
     */
    private class CashbackValue(override val value: Int?) : app.content.CashbackInfo

    /**
     * Carries the presale promotion title as the Poster's presalePromotion.
     */
    private class PresaleText(override val presalePromotion: String?) : app.content.Poster

    private companion object {
        /**
         * Group 1 takes the video id after v=, youtu.be/, embed/ or shorts/: six or more letters,
         * digits, underscores or hyphens. In …?v=abc_DEF-12&t=5 it stops at the ampersand and
         * yields abc_DEF-12.
         */
        private val youTubeId = Regex("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{6,})")

        fun previewItem(type: MediaType, url: String): PreviewItem =
            if (type == MediaType.YOUTUBE_VIDEO) {
                // find returns the first match in the URL; a YouTube item whose URL has no such id
                // keeps a null id and a null thumbnail.
                val id = youTubeId.find(url)?.groupValues?.get(1)
                // The thumbnail address is built from the extracted id alone.
                GalleryPreviewItem(app.content.MediaType.YouTubeVideo, url, id, id?.let { "https://img.youtube.com/vi/$it/hqdefault.jpg" })
            } else {
                // Every media type other than YOUTUBE_VIDEO is shown as a plain image, with no
                // video id and no thumbnail.
                GalleryPreviewItem(app.content.MediaType.Image, url, null, null)
            }

        /**
         * Only the tickets-on-sale and soon-sale statuses map to statuses of their own; every
         * other announcement status becomes Unknown.
         */
        fun AnnouncementStatus.toEventStatus(): EventStatus = when (this) {
            AnnouncementStatus.TICKETS_ON_SALE -> EventStatus.TicketsOnSale
            AnnouncementStatus.SOON_SALE -> EventStatus.SoonSale
            else -> EventStatus.Unknown
        }
    }
}
