/*
 * Defines an Apollo GraphQL query that fetches one announcement's details by id or alias within a
 * region. The query instance carries the variables, which serializeVariables writes through
 * AnnouncementInputAdapter; adapter() wraps AnnouncementAdapter with obj() to parse the response
 * into Data. The nested data classes mirror the selection set in OPERATION_DOCUMENT field for
 * field, so a field added to one must be added to the other.
 */
package app.graphql

import app.announcement.model.AnnouncementStatus
import app.announcement.model.MediaType
import app.graphql.adapter.AnnouncementAdapter
import app.graphql.adapter.AnnouncementInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * announcementId and announcementAlias are Optional to match the nullable Long and String
 * variables in the document, so either can be left absent, while regionId is a plain Int because
 * the document declares it Int!.
 */
data class EventDetailByIdQuery(
  val announcementId: Optional<Any?>,
  val announcementAlias: Optional<String?>,
  val regionId: Int,
) : Query<EventDetailByIdQuery.Data> {
    override fun rootField() = queryRootField

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The whole query object is passed so the adapter can read all three variables from it.
    AnnouncementInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  // Response adapter for [Data]
  override fun adapter(): Adapter<Data> = AnnouncementAdapter.obj()

  companion object {
    val OPERATION_ID: String = "b846c69510dab10fccd62e25378e1f9fbf41229eea8f578489afbc6df2a73489"

    // Each ${'$'} yields a literal dollar sign, so Kotlin does not treat $announcementId and the
    // others as string templates.
    val OPERATION_DOCUMENT: String =
        "query EventDetailById(${'$'}announcementId: Long, ${'$'}announcementAlias: String, ${'$'}regionId: Int!) { announcementDetails(announcementId: ${'$'}announcementId, announcementAlias: ${'$'}announcementAlias, regionId: ${'$'}regionId) { id title gallery { type url } banner { imageUrl url } ageLimit externalId description linkToPay cashback { isFirstPurchase value } hasPushkinCard isLiked likesTotalCount linkToAnnouncement organizer venues { address id imageUrl title } rating { average { actor general story venue } ranges { title total } total } activeCashback { description rate title url } displayCashback { description rate title url } status persons { id title imageUrl roles { title } } } }"

    val OPERATION_NAME: String = "EventDetailById"
  }

  /**
   * A null announcementDetails in the response is kept as null here rather than failing the parse.
   */
  data class Data(
    val announcementDetails: AnnouncementDetails?,
  ) : Query.Data

  /**
   * persons is List<Person?>?, so callers must handle both a missing list and null entries within
   * it.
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
    val cashback: Cashback,
    val hasPushkinCard: Boolean,
    val isLiked: Boolean?,
    val likesTotalCount: Int,
    val linkToAnnouncement: String,
    val organizer: String?,
    val venues: List<Venue>?,
    val rating: Rating?,
    val activeCashback: ActiveCashback?,
    val displayCashback: DisplayCashback?,
    val status: AnnouncementStatus,
    val persons: List<Person?>?,
  )

  data class Gallery(
    val type: MediaType,
    val url: String,
  )

  data class Banner(
    val imageUrl: String,
    val url: String?,
  )

  data class Cashback(
    val isFirstPurchase: Boolean,
    val value: Int,
  )

  data class Venue(
    val address: String,
    val id: Int,
    val imageUrl: String,
    val title: String,
  )

  data class Rating(
    val average: Average,
    val ranges: List<Range>,
    val total: Int,
  )

  /**
   * Each score is nullable on its own, so one category can lack an average while others have one.
   */
  data class Average(
    val actor: Double?,
    val general: Double?,
    val story: Double?,
    val venue: Double?,
  )

  data class Range(
    val title: String,
    val total: Int,
  )

  data class ActiveCashback(
    val description: String,
    val rate: Int,
    val title: String,
    val url: String?,
  )

  /**
   * This has the same fields as ActiveCashback but is a separate type, so values of one cannot be
   * passed where the other is expected.
   */
  data class DisplayCashback(
    val description: String,
    val rate: Int,
    val title: String,
    val url: String?,
  )

  data class Person(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val roles: List<Role>?,
  )

  data class Role(
    val title: String,
  )
}
