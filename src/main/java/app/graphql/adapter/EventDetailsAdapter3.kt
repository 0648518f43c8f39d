package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.announcement.model.AnnouncementStatus
import app.graphql.EventDetailByIdWithPresaleQuery
import data.graphql.adapters.TokenScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Announcement details for EventDetailByIdWithPresaleQuery. RESPONSE_NAMES, the when branches and
 * the write sequence all follow the same 18-key order, so adding or moving a field means changing
 * all three together.
 */
object EventDetailsAdapter3 : b_2<EventDetailByIdWithPresaleQuery.AnnouncementDetails> {
    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdWithPresaleQuery.AnnouncementDetails {
        var id: Any? = null
        var title: String? = null
        var gallery: List<EventDetailByIdWithPresaleQuery.Gallery?>? = null
        var banner: EventDetailByIdWithPresaleQuery.Banner? = null
        var ageLimit: Int? = null
        var externalId: String? = null
        var description: String? = null
        var linkToPay: String? = null
        var hasPushkinCard: Boolean? = null
        var isLiked: Boolean? = null
        var likesTotalCount: Int? = null
        var linkToAnnouncement: String? = null
        var organizer: String? = null
        var venues: List<EventDetailByIdWithPresaleQuery.Venue?>? = null
        var rating: EventDetailByIdWithPresaleQuery.Rating? = null
        var status: AnnouncementStatus? = null
        var persons: List<EventDetailByIdWithPresaleQuery.Person?>? = null
        var promotions: EventDetailByIdWithPresaleQuery.Promotions? = null

        // Each branch index is the position of its key in RESPONSE_NAMES. For example, 9 is
        // "isLiked" and 15 is "status". Any other result ends the loop.
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> title = d_2.a.b(reader, customScalarAdapters)
                2 -> gallery = d_2.b(d_2.a(d_2.d(ActionLinkAdapter))).b(reader, customScalarAdapters)
                3 -> banner = d_2.b(d_2.d(ImageUrlAdapter)).b(reader, customScalarAdapters)
                4 -> ageLimit = d_2.b.b(reader, customScalarAdapters)
                5 -> externalId = d_2.a.b(reader, customScalarAdapters)
                6 -> description = d_2.a.b(reader, customScalarAdapters)
                7 -> linkToPay = d_2.a.b(reader, customScalarAdapters)
                8 -> hasPushkinCard = d_2.f.b(reader, customScalarAdapters)
                9 -> isLiked = d_2.l.b(reader, customScalarAdapters)
                10 -> likesTotalCount = d_2.b.b(reader, customScalarAdapters)
                11 -> linkToAnnouncement = d_2.a.b(reader, customScalarAdapters)
                12 -> organizer = d_2.i.b(reader, customScalarAdapters)
                13 -> venues = d_2.b(d_2.a(d_2.d(AddressAdapter))).b(reader, customScalarAdapters)
                14 -> rating = d_2.b(d_2.d(RatingSummaryAdapter)).b(reader, customScalarAdapters)
                // status goes through TokenScalarAdapter here and again when writing, so both
                // directions convert AnnouncementStatus with the same adapter.
                15 -> status = TokenScalarAdapter.b(reader, customScalarAdapters)
                16 -> persons = d_2.b(d_2.a(d_2.b(d_2.d(CategoryAdapter)))).b(reader, customScalarAdapters)
                17 -> promotions = d_2.b(d_2.c(PromotionsAdapter, true)).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Ten fields are required: id, title, ageLimit, externalId, description, linkToPay,
        // hasPushkinCard, likesTotalCount, linkToAnnouncement and status. A missing one throws
        // NullPointerException only after the loop has ended. The other eight may stay null.
        return EventDetailByIdWithPresaleQuery.AnnouncementDetails(
            id = id!!,
            title = title!!,
            gallery = gallery,
            banner = banner,
            ageLimit = ageLimit!!,
            externalId = externalId!!,
            description = description!!,
            linkToPay = linkToPay!!,
            hasPushkinCard = hasPushkinCard!!,
            liked = isLiked,
            likesTotalCount = likesTotalCount!!,
            linkToAnnouncement = linkToAnnouncement!!,
            organizer = organizer,
            venues = venues,
            rating = rating,
            status = status!!,
            persons = persons,
            promotions = promotions
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventDetailByIdWithPresaleQuery.AnnouncementDetails) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("gallery")
        d_2.b(d_2.a(d_2.d(ActionLinkAdapter))).a(writer, customScalarAdapters, value.gallery)
        writer.y0("banner")
        d_2.b(d_2.d(ImageUrlAdapter)).a(writer, customScalarAdapters, value.banner)
        writer.y0("ageLimit")
        d_2.b.a(writer, customScalarAdapters, value.ageLimit)
        writer.y0("externalId")
        d_2.a.a(writer, customScalarAdapters, value.externalId)
        writer.y0("description")
        d_2.a.a(writer, customScalarAdapters, value.description)
        writer.y0("linkToPay")
        d_2.a.a(writer, customScalarAdapters, value.linkToPay)
        writer.y0("hasPushkinCard")
        d_2.f.a(writer, customScalarAdapters, value.hasPushkinCard)
        // The JSON key is "isLiked" while the property is liked. The reader uses the same key at
        // index 9, so renaming it means changing both sides and RESPONSE_NAMES.
        writer.y0("isLiked")
        d_2.l.a(writer, customScalarAdapters, value.liked)
        writer.y0("likesTotalCount")
        d_2.b.a(writer, customScalarAdapters, value.likesTotalCount)
        writer.y0("linkToAnnouncement")
        d_2.a.a(writer, customScalarAdapters, value.linkToAnnouncement)
        writer.y0("organizer")
        d_2.i.a(writer, customScalarAdapters, value.organizer)
        writer.y0("venues")
        d_2.b(d_2.a(d_2.d(AddressAdapter))).a(writer, customScalarAdapters, value.venues)
        writer.y0("rating")
        d_2.b(d_2.d(RatingSummaryAdapter)).a(writer, customScalarAdapters, value.rating)
        writer.y0("status")
        TokenScalarAdapter.a(writer, customScalarAdapters, value.status)
        writer.y0("persons")
        d_2.b(d_2.a(d_2.b(d_2.d(CategoryAdapter)))).a(writer, customScalarAdapters, value.persons)
        writer.y0("promotions")
        d_2.b(d_2.c(PromotionsAdapter, true)).a(writer, customScalarAdapters, value.promotions)
    }

    private val RESPONSE_NAMES = listOf("id", "title", "gallery", "banner", "ageLimit", "externalId", "description", "linkToPay", "hasPushkinCard", "isLiked", "likesTotalCount", "linkToAnnouncement", "organizer", "venues", "rating", "status", "persons", "promotions")
}
