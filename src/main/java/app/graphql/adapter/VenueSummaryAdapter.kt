/*
 * Converts one participant of a PersonByIdQuery response between JSON and the Participant class:
 * an integer id and rating, five text fields and an optional list of roles. fromJson assigns each
 * key found by selectName to a local, in whatever order the JSON gives, and builds the Participant
 * once no more listed keys come. toJson writes the fields in RESPONSE_NAMES order. Roles are
 * delegated to SectionTitleAdapter, one object per list element.
 */
package app.graphql.adapter

import app.graphql.PersonByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object VenueSummaryAdapter : Adapter<PersonByIdQuery.Participant> {
  /**
   * The index of each name here must line up with its branch number in fromJson.
   */
  private val RESPONSE_NAMES = listOf<String>(
    "id",
    "rating",
    "title",
    "imageUrl",
    "description",
    "uri",
    "alias",
    "roles"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PersonByIdQuery.Participant {
    var id: Int? = null
    var rating: Int? = null
    var title: String? = null
    var imageUrl: String? = null
    var description: String? = null
    var uri: String? = null
    var alias: String? = null
    var roles: List<PersonByIdQuery.Role>? = null

    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> rating = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
        5 -> uri = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> alias = StringAdapter.fromJson(reader, customScalarAdapters)
        // Only the list as a whole may be null; each element is parsed as an object by
        // SectionTitleAdapter.
        7 -> roles = SectionTitleAdapter.obj().list().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Seven fields are required and throw NullPointerException through !! when absent, for
    // instance a participant without alias. An empty string still passes, since only null is
    // rejected.
    return PersonByIdQuery.Participant(
      id = id!!,
      rating = rating!!,
      title = title!!,
      imageUrl = imageUrl!!,
      description = description!!,
      uri = uri!!,
      alias = alias!!,
      roles = roles
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PersonByIdQuery.Participant
  ) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("rating")
    IntAdapter.toJson(writer, customScalarAdapters, value.rating)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("imageUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    writer.name("description")
    StringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("uri")
    StringAdapter.toJson(writer, customScalarAdapters, value.uri)
    writer.name("alias")
    StringAdapter.toJson(writer, customScalarAdapters, value.alias)
    writer.name("roles")
    // A null roles list is written as JSON null, so the key stays in the output.
    SectionTitleAdapter.obj().list().nullable().toJson(writer, customScalarAdapters,
        value.roles)
  }
}
