/*
 * Describes one GraphQL query that fetches an announcement's reviews, paged by skip and take, and
 * the typed result it reads back. serializeVariables hands the whole query to
 * EventReviewsByIdVariablesAdapter to write its variables. adapter() wraps ReviewsAdapter with
 * obj() to read a response into Data. Data holds a nullable Reviews, which holds a nullable list
 * of nullable Items plus totalCount. Each class compares and hashes by all of its values, so two
 * instances built from equal values are interchangeable.
 */
package app.graphql

import app.graphql.adapter.EventReviewsByIdVariablesAdapter
import app.graphql.adapter.ReviewsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * skip and take are Optional, so a caller can leave either out of the variables rather than send
 * an explicit null. announcementId is typed Any here, while the document declares it Long!.
 */
class EventReviewsByIdQuery(
  val announcementId: Any,
  val skip: Optional<Int?>,
  val take: Optional<Int?>
) : Query<EventReviewsByIdQuery.Data> {

    override fun rootField() = queryRootField

  // Operation id.
  override fun id(): String = "998ce0f88847ab9720b9c3567901f9dc4f0e1fd604ff7d3618c1cc324d4f32d9"

  // GraphQL document text.
  override fun document(): String = OPERATION_DOCUMENT

  // Operation name.
  override fun name(): String = OPERATION_NAME

  // Writes the query variables.
  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    (EventReviewsByIdVariablesAdapter).toJson(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun adapter(): Adapter<Data> = ReviewsAdapter.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EventReviewsByIdQuery) return false
    if (announcementId != other.announcementId) return false
    if (skip != other.skip) return false
    if (take != other.take) return false
    return true
  }

  /**
   * Folds the three values with the usual multiply-by-31 scheme, field for field as equals checks
   * them, so equal queries always share a hash.
   */
  override fun hashCode(): Int {
    var result = announcementId.hashCode()
    result = 31 * result + skip.hashCode()
    result = 31 * result + take.hashCode()
    return result
  }

  override fun toString(): String =
      "EventReviewsByIdQuery(announcementId=$announcementId, skip=$skip, take=$take)"

  class Data(
    val reviews: Reviews?
  ) : Query.Data {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (reviews != other.reviews) return false
      return true
    }

    /**
     * Kotlin's hashCode on a nullable value gives 0 for null, so a Data with no reviews hashes to
     * 0.
     */
    override fun hashCode(): Int = reviews.hashCode()

    override fun toString(): String = "Data(reviews=$reviews)"
  }

  class Reviews(
    val items: List<Item?>?,
    val totalCount: Int
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Reviews) return false
      if (items != other.items) return false
      if (totalCount != other.totalCount) return false
      return true
    }

    /**
     * With items null the list term is 0, so the hash is just totalCount; for totalCount 3 the
     * result is 31 * 0 + 3 = 3.
     */
    override fun hashCode(): Int {
      var result = items.hashCode()
      result = 31 * result + totalCount
      return result
    }

    override fun toString(): String = "Reviews(items=$items, totalCount=$totalCount)"
  }

  class Item(
    val comment: String,
    val date: Any,
    val estimate: Int,
    val userName: String
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false
      if (comment != other.comment) return false
      if (date != other.date) return false
      if (estimate != other.estimate) return false
      if (userName != other.userName) return false
      return true
    }

    override fun hashCode(): Int {
      var result = comment.hashCode()
      result = 31 * result + date.hashCode()
      result = 31 * result + estimate
      result = 31 * result + userName.hashCode()
      return result
    }

    override fun toString(): String =
        "Item(comment=$comment, date=$date, estimate=$estimate, userName=$userName)"
  }

  companion object {
    /**
     * A getter, so the text is built on each access. The \$ escapes keep Kotlin from reading the
     * GraphQL variable names as string templates.
     */
    val OPERATION_DOCUMENT: String
      get() = "query EventReviewsById(\$announcementId: Long!, \$skip: Int, \$take: Int) { reviews(announcementId: \$announcementId, skip: \$skip, take: \$take) { items { comment date estimate userName } totalCount } }"

    const val OPERATION_NAME: String = "EventReviewsById"
  }
}
