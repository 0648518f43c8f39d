/*
 * Holds the full details of one event in an immutable data class implementing EventDetail, so
 * equality, hashing and copy cover every field. Nullable fields such as organizer, rating, active
 * and display cashback, banner, review and promotions may be absent. Lists such as gallery, venues
 * and eventPersons are non-null but may be empty.
 */
package app.event

import app.content.Cashback
import app.content.CashbackInfo
import app.content.CastCreditModel
import app.content.Banner
import app.content.EventDetail
import app.content.EventStatus
import app.content.PreviewItem
import app.content.Poster
import app.content.RatingInfo
import app.content.Review
import app.content.Venue2

data class EventDetailGqlModel(
    override val id: Long,
    override val title: String,
    override val externalId: Long,
    override val description: String,
    override val ageLimit: Int,
    override val gallery: List<PreviewItem>,
    override val linkToPay: String,
    override val cashback: CashbackInfo,
    override val hasPushkinCard: Boolean,
    override val isLiked: Boolean,
    override val likesTotalCount: Int,
    override val linkToAnnouncement: String,
    override val organizer: String?,
    override val venues: List<Venue2>,

    override val rating: RatingInfo?,

    override val activeCashback: Cashback?,
    override val displayCashback: Cashback?,
    override val status: EventStatus,
    override val banner: Banner?,
    override val eventPersons: List<CastCreditModel>,
    override val descriptionHtml: String,
    override val review: Review?,
    override val promotions: Poster?,
) : EventDetail
