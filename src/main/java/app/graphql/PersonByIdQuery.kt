/*
 * Describes a GraphQL query that looks up one participant by an integer id and returns its profile
 * fields plus an optional list of role titles. The id property is the only variable:
 * serializeVariables hands the whole query to PersonByIdSerializer, and adapter() parses the
 * response with ParticipantAdapter into Data. Data.participant is null when the response holds no
 * participant, and roles can be null on its own. Because the query is a data class with only id,
 * two queries for the same id are equal.
 */
package app.graphql

import app.graphql.adapter.ParticipantAdapter
import app.graphql.adapter.PersonByIdSerializer
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "RemoveRedundantQualifierName")
data class PersonByIdQuery(
  val id: Int,
) : Query<PersonByIdQuery.Data> {
    override fun rootField() = queryRootField

  override fun name(): String = "PersonById"

  override fun document(): String = Companion.document()

  override fun id(): String = "321f488ea057a949ab2a8d92f1c7378ec5623c0a134d813bc717a947d4a945e0"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes the query itself to PersonByIdSerializer; its only property is id.
    PersonByIdSerializer.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Response parsing is delegated to ParticipantAdapter, wrapped by Apollo's obj() to read a JSON
   * object.
   */
  override fun adapter(): Adapter<PersonByIdQuery.Data> = ParticipantAdapter.obj()

  data class Role(
    val title: String,
  ) {
    override fun toString(): String = "Role(title=$title)"

    override fun hashCode(): Int = title.hashCode()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is Role) return false
      if (title != other.title) return false
      return true
    }
  }

  data class Participant(
    val id: Int,
    val rating: Int,
    val title: String,
    val imageUrl: String,
    val description: String,
    val uri: String,
    val alias: String,
    val roles: List<PersonByIdQuery.Role>?,
  ) {
    override fun toString(): String = "Participant(id=$id, rating=$rating, title=$title, imageUrl=$imageUrl, description=$description, uri=$uri, alias=$alias, roles=$roles)"

    /**
     * Hashes all eight fields in declaration order with the multiplier 31. A null roles list adds
     * 0 while an empty list adds 1 (the List hash of no elements), so the two hash differently.
     */
    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + rating.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + imageUrl.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + uri.hashCode()
      result = 31 * result + alias.hashCode()
      result = 31 * result + (roles?.hashCode() ?: 0)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is Participant) return false
      if (id != other.id) return false
      if (rating != other.rating) return false
      if (title != other.title) return false
      if (imageUrl != other.imageUrl) return false
      if (description != other.description) return false
      if (uri != other.uri) return false
      if (alias != other.alias) return false
      // Roles lists compare element by element and in order; null equals only null.
      if (roles != other.roles) return false
      return true
    }
  }

  data class Data(
    val participant: PersonByIdQuery.Participant?,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is Data) return false
      if (participant != other.participant) return false
      return true
    }

    /**
     * Uses Kotlin's nullable hashCode, so a Data with no participant hashes to 0.
     */
    override fun hashCode(): Int = participant.hashCode()

    override fun toString(): String = "Data(participant=$participant)"
  }

  companion object {
    /**
     * The backslash stops Kotlin string interpolation, so the text keeps the GraphQL variable $id,
     * declared as a required Int and passed as participantId.
     */
    fun document(): String = "query PersonById(\$id: Int!) { participant(participantId: \$id) { id rating title imageUrl description uri alias roles { title } } }"
  }
}
