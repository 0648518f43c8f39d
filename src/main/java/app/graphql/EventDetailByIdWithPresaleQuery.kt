/*
 * Defines a GraphQL query that fetches one announcement's details for a region, including its
 * promotions through a fragment. InputTypeAdapter writes the variables and
 * AnnouncementDetailsAdapter parses the response into the nested data classes below. document()
 * supplies the query text. The classes mirror the selection set field by field, so a change to one
 * needs matching changes in the document string and both adapters.
 */
package app.graphql

import app.announcement.model.AnnouncementStatus
import app.announcement.model.MediaType
import app.collection.PromotionsWithBanners
import app.graphql.adapter.AnnouncementDetailsAdapter
import app.graphql.adapter.InputTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * Either identifier can be left absent because both are Optional, but regionId is always sent,
 * matching the non-null Int! variable in the document.
 */
data class EventDetailByIdWithPresaleQuery(
    val announcementId: Optional<Any?>,
    val announcementAlias: Optional<String?>,
    val regionId: Int
) : Query<EventDetailByIdWithPresaleQuery.Data> {

    override fun rootField() = queryRootField

    // Operation name
    override fun name(): String = "EventDetailByIdWithPresale"

    // Writes the query variables
    @Throws(IOException::class)
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = InputTypeAdapter.toJson(writer, customScalarAdapters, this)

    // Response adapter for Data, built with the library's default options
    override fun adapter(): Adapter<Data> = AnnouncementDetailsAdapter.obj()

    // Query document
    override fun document(): String = Companion.document()

    /**
     * Returns a constant operation identifier that is not computed from document() at runtime, so
     * editing the query text leaves this value unchanged.
     */
    override fun id(): String = "58898ea6c35e0aa13b7d6f943545002225492b1a0cacacbc8fe9fca9adb27a5c"

    /**
     * The details field is nullable, so callers must handle a response that carries no
     * announcement.
     */
    data class Data(
        val announcementDetails: AnnouncementDetails?
    ) : Query.Data

    /**
     * Nullability follows the schema: gallery, banner, isLiked, organizer, venues, rating, persons
     * and promotions may be null. For persons, both the list and each of its entries may be null.
     */
    data class AnnouncementDetails(
        val id: Any,
        val title: String,
        val gallery: List<Gallery>?,
        val banner: Banner?,
        val ageLimit: Int,
        val externalId: String,
        val description: String,
        val linkToPay: String,
        val hasPushkinCard: Boolean,
        val isLiked: Boolean?,
        val likesTotalCount: Int,
        val linkToAnnouncement: String,
        val organizer: String?,
        val venues: List<Venue>?,
        val rating: Rating?,
        val status: AnnouncementStatus,
        val persons: List<Person?>?,
        val promotions: Promotions?
    )

    data class Gallery(
        val type: MediaType,
        val url: String
    )

    data class Venue(
        val address: String,
        val id: Int,
        val imageUrl: String,
        val title: String
    )

    data class Rating(
        val average: Average,
        val ranges: List<Range>,
        val total: Int
    )

    data class Person(
        val id: Int,
        val title: String,
        val imageUrl: String,
        val roles: List<Role>?
    )

    /**
     * __typename is selected next to the fragment spread, and promotionsWithBanners holds the
     * fields that the fragment reads from AnnouncementPromotions.
     */
    data class Promotions(
        val __typename: String,
        val promotionsWithBanners: PromotionsWithBanners
    )

    data class Banner(
        val imageUrl: String,
        val url: String?
    )

    /**
     * Each rating component is nullable on its own, so some scores can be present while others are
     * missing.
     */
    data class Average(
        val actor: Double?,
        val general: Double?,
        val story: Double?,
        val venue: Double?
    )

    data class Range(
        val title: String,
        val total: Int
    )

    data class Role(
        val title: String
    )

    companion object {
        // Dollar signs are escaped so Kotlin does not treat them as string templates. The fragment
        // definition is appended after the query because the query spreads PromotionsWithBanners,
        // and the server needs both in one document.
        fun document(): String = "query EventDetailByIdWithPresale(\$announcementId: Long, \$announcementAlias: String, \$regionId: Int!) { announcementDetails(announcementId: \$announcementId, announcementAlias: \$announcementAlias, regionId: \$regionId) { id title gallery { type url } banner { imageUrl url } ageLimit externalId description linkToPay hasPushkinCard isLiked likesTotalCount linkToAnnouncement organizer venues { address id imageUrl title } rating { average { actor general story venue } ranges { title total } total } status persons { id title imageUrl roles { title } } promotions { __typename ...PromotionsWithBanners } } }  fragment PromotionsWithBanners on AnnouncementPromotions { cashbackValue potentialCashbackAccrual { description title url value } presalePromotion { title } primaryCashbackAccrual { description title url value } primaryPromotion { title url } }"
    }
}
