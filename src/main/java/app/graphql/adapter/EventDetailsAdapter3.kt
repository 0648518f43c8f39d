/*
 * Reads and writes the 18-field announcement details object of EventDetailByIdWithPresaleQuery.
 * fromJson keeps one nullable local per field and fills it when selectName reports the matching
 * index. After the loop it builds AnnouncementDetails and applies !! to the required fields.
 * Nested parts such as gallery, banner, venues, rating, persons and promotions go to other object
 * adapters, and status goes through TokenScalarAdapter. toJson writes all 18 keys in
 * RESPONSE_NAMES order through the same adapters.
 */
package app.graphql.adapter

import app.announcement.model.AnnouncementStatus
import app.graphql.EventDetailByIdWithPresaleQuery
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

object EventDetailsAdapter3 : Adapter<EventDetailByIdWithPresaleQuery.AnnouncementDetails> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.AnnouncementDetails {
        // Every local starts null so the constructor call can detect keys that never appeared; a
        // repeated key simply overwrites the earlier value.
        var id: Any? = null
        var title: String? = null
        var gallery: List<EventDetailByIdWithPresaleQuery.Gallery>? = null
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
        var venues: List<EventDetailByIdWithPresaleQuery.Venue>? = null
        var rating: EventDetailByIdWithPresaleQuery.Rating? = null
        var status: AnnouncementStatus? = null
        var persons: List<EventDetailByIdWithPresaleQuery.Person?>? = null
        var promotions: EventDetailByIdWithPresaleQuery.Promotions? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Branch numbers are positions in RESPONSE_NAMES. For example, "status" is the
                // sixteenth name, so selectName returns 15 and the value goes through
                // TokenScalarAdapter.
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                // Non-nullable scalar adapters are used for the keys later forced with !!. Among
                // the scalars, only isLiked and organizer use the Nullable variants, which matches
                // the fields left nullable in the constructor.
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                // gallery is an optional array of objects, each parsed by ActionLinkAdapter; the
                // array may be null but its elements may not.
                2 -> gallery = ActionLinkAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                3 -> banner = ImageUrlAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                4 -> ageLimit = IntAdapter.fromJson(reader, customScalarAdapters)
                5 -> externalId = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                7 -> linkToPay = StringAdapter.fromJson(reader, customScalarAdapters)
                8 -> hasPushkinCard = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // With NullableBooleanAdapter, a JSON null yields null, and isLiked stays nullable
                // in the result.
                9 -> isLiked = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                10 -> likesTotalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                11 -> linkToAnnouncement = StringAdapter.fromJson(reader, customScalarAdapters)
                12 -> organizer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // venues has the same shape as gallery: an optional array of non-null objects,
                // here parsed by AddressAdapter.
                13 -> venues = AddressAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                14 -> rating = RatingSummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // status is the only value here read by a project-specific scalar adapter, and it
                // is assigned directly as AnnouncementStatus.
                15 -> status = TokenScalarAdapter.fromJson(reader, customScalarAdapters)
                // nullable() appears both inside and outside list(), so the array may be null and
                // each element may be null. For example, [null, {...}] gives a two-element list
                // whose first entry is null.
                16 -> persons = CategoryAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                // promotions is the only nested object built with obj(true), the buffered form,
                // unlike the other obj() calls here.
                17 -> promotions = TypedAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Ten fields get !!, so a response lacking any of them throws NullPointerException here
        // rather than returning partial details; the other eight stay null when absent.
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
            isLiked = isLiked,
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

    /**
     * Each call mirrors the adapter chain used for the same key in fromJson, so the output written
     * here can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.AnnouncementDetails) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("gallery")
        ActionLinkAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.gallery)
        writer.name("banner")
        ImageUrlAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.banner)
        writer.name("ageLimit")
        IntAdapter.toJson(writer, customScalarAdapters, value.ageLimit)
        writer.name("externalId")
        StringAdapter.toJson(writer, customScalarAdapters, value.externalId)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("linkToPay")
        StringAdapter.toJson(writer, customScalarAdapters, value.linkToPay)
        writer.name("hasPushkinCard")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPushkinCard)
        // The JSON key "isLiked" matches the property. The reader uses the same key at
        // index 9, so renaming it means changing both sides and RESPONSE_NAMES.
        writer.name("isLiked")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
        writer.name("likesTotalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.likesTotalCount)
        writer.name("linkToAnnouncement")
        StringAdapter.toJson(writer, customScalarAdapters, value.linkToAnnouncement)
        writer.name("organizer")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.organizer)
        writer.name("venues")
        AddressAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.venues)
        writer.name("rating")
        RatingSummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rating)
        writer.name("status")
        // status is written through TokenScalarAdapter, the counterpart of the read at branch 15.
        TokenScalarAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("persons")
        // Null elements in persons are written as JSON null, not dropped, so the list keeps its
        // length.
        CategoryAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.persons)
        writer.name("promotions")
        TypedAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotions)
    }

    /**
     * Each name's position is its branch number in fromJson; inserting a name anywhere but the end
     * shifts every later index.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "gallery", "banner", "ageLimit", "externalId", "description", "linkToPay", "hasPushkinCard", "isLiked", "likesTotalCount", "linkToAnnouncement", "organizer", "venues", "rating", "status", "persons", "promotions")
}
