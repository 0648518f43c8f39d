/*
 * Converts the full announcement detail of EventDetailByIdQuery between JSON and
 * AnnouncementDetails. fromJson loops over the object's keys, decodes each by its position in
 * RESPONSE_NAMES, and hands nested objects and lists to other adapters, while status goes through
 * TokenScalarAdapter to become an AnnouncementStatus. toJson writes all twenty keys back in the
 * same order. Eleven fields are required and nine may be null, and the required ones are checked
 * only after the whole object has been read.
 */
package app.graphql.adapter

import app.announcement.model.AnnouncementStatus
import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.TokenScalarAdapter

object EventDetailsAdapter2 : Adapter<EventDetailByIdQuery.AnnouncementDetails> {
    /**
     * Twenty names. Index n here is branch n in fromJson, e.g. 18 is status, so inserting a name
     * means renumbering every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id", "title", "gallery", "banner", "ageLimit", "externalId", "description", 
        "linkToPay", "cashback", "hasPushkinCard", "isLiked", "likesTotalCount", 
        "linkToAnnouncement", "organizer", "venues", "rating", "activeCashback", 
        "displayCashback", "status", "persons"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdQuery.AnnouncementDetails {
        var id: Any? = null
        var title: String? = null
        // Locals start null so that, after the loop, a required field that is still null shows its
        // key never arrived.
        var gallery: List<EventDetailByIdQuery.Gallery>? = null
        var banner: EventDetailByIdQuery.Banner? = null
        var ageLimit: Int? = null
        var externalId: String? = null
        var description: String? = null
        var linkToPay: String? = null
        var cashback: EventDetailByIdQuery.Cashback? = null
        var hasPushkinCard: Boolean? = null
        var isLiked: Boolean? = null
        var likesTotalCount: Int? = null
        var linkToAnnouncement: String? = null
        var organizer: String? = null
        var venues: List<EventDetailByIdQuery.Venue>? = null
        var rating: EventDetailByIdQuery.Rating? = null
        var activeCashback: EventDetailByIdQuery.ActiveCashback? = null
        var displayCashback: EventDetailByIdQuery.DisplayCashback? = null
        var status: AnnouncementStatus? = null
        var persons: List<EventDetailByIdQuery.Person?>? = null

        // The loop exits on the first selectName result outside 0..19, and a key read twice keeps
        // its last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                // gallery is an optional list whose entries may not be null, while persons below
                // also allows null entries inside the list.
                2 -> gallery = TypedUrlAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                3 -> banner = ImageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                4 -> ageLimit = IntAdapter.fromJson(reader, customScalarAdapters)
                5 -> externalId = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                7 -> linkToPay = StringAdapter.fromJson(reader, customScalarAdapters)
                // cashback uses obj() without nullable(), so a JSON null here fails in the object
                // wrapper instead of being stored.
                8 -> cashback = FirstPurchaseAdapter.obj().fromJson(reader, customScalarAdapters)
                9 -> hasPushkinCard = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // isLiked is the only Boolean that may be null, whereas hasPushkinCard above must
                // be true or false.
                10 -> isLiked = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                11 -> likesTotalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                12 -> linkToAnnouncement = StringAdapter.fromJson(reader, customScalarAdapters)
                13 -> organizer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                14 -> venues = AddressImageAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                15 -> rating = AverageRangesTotalAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                16 -> activeCashback = PromotionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                17 -> displayCashback = RatedLinkAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // TokenScalarAdapter turns the raw status value into an AnnouncementStatus.
                18 -> status = TokenScalarAdapter.fromJson(reader, customScalarAdapters)
                // nullable() is applied both to each element and to the list, so a null list is
                // kept, and so is [null, {...}], with its null entry intact.
                19 -> persons = PerformerAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each !! below throws NullPointerException when its key was missing, e.g. a response
        // without linkToPay fails here even if every other field was read. The nine optional
        // fields pass through as null.
        return EventDetailByIdQuery.AnnouncementDetails(
            id = id!!,
            title = title!!,
            gallery = gallery,
            banner = banner,
            ageLimit = ageLimit!!,
            externalId = externalId!!,
            description = description!!,
            linkToPay = linkToPay!!,
            cashback = cashback!!,
            hasPushkinCard = hasPushkinCard!!,
            isLiked = isLiked,
            likesTotalCount = likesTotalCount!!,
            linkToAnnouncement = linkToAnnouncement!!,
            organizer = organizer,
            venues = venues,
            rating = rating,
            activeCashback = activeCashback,
            displayCashback = displayCashback,
            status = status!!,
            persons = persons
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventDetailByIdQuery.AnnouncementDetails
    ) {
        // Fields are written in RESPONSE_NAMES order with the same adapter pairing as fromJson, so
        // fromJson can decode this output field by field.
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("gallery")
        TypedUrlAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.gallery)
        writer.name("banner")
        ImageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.banner)
        writer.name("ageLimit")
        IntAdapter.toJson(writer, customScalarAdapters, value.ageLimit)
        writer.name("externalId")
        StringAdapter.toJson(writer, customScalarAdapters, value.externalId)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("linkToPay")
        StringAdapter.toJson(writer, customScalarAdapters, value.linkToPay)
        writer.name("cashback")
        // value.cashback must be non-null for obj() without nullable() to accept it, so no null
        // case arises on write.
        FirstPurchaseAdapter.obj().toJson(writer, customScalarAdapters, value.cashback)
        writer.name("hasPushkinCard")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPushkinCard)
        // The JSON key and the model property are both isLiked, so fromJson can read
        // this output back.
        writer.name("isLiked")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("likesTotalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.likesTotalCount)
        writer.name("linkToAnnouncement")
        StringAdapter.toJson(writer, customScalarAdapters, value.linkToAnnouncement)
        writer.name("organizer")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.organizer)
        writer.name("venues")
        // venues, like gallery, is written as JSON null when the whole list is null.
        AddressImageAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.venues)
        writer.name("rating")
        AverageRangesTotalAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rating)
        writer.name("activeCashback")
        PromotionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.activeCashback)
        writer.name("displayCashback")
        RatedLinkAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.displayCashback)
        writer.name("status")
        // status is written through the same TokenScalarAdapter, so its encoding matches what
        // fromJson expects.
        TokenScalarAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("persons")
        // Null entries inside persons are written as JSON null, which keeps the list positions
        // intact.
        PerformerAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.persons)
    }
}
