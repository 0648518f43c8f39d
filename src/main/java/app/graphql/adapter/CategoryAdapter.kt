/*
 * Maps one Person of EventDetailByIdWithPresaleQuery between JSON and Kotlin. id, title and
 * imageUrl are required scalars, while roles is an optional list of objects, each handled by
 * SectionTitleAdapter2. fromJson collects the keys in any order into locals and builds the Person
 * once the loop ends. toJson writes the same four keys in a fixed order into an object its caller
 * has opened.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CategoryAdapter : Adapter<EventDetailByIdWithPresaleQuery.Person> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Person {
    var title: String? = null
    var imageUrl: String? = null
    var roles: List<EventDetailByIdWithPresaleQuery.Role>? = null
    var id: Int? = null
    while (true) {
      // The branch numbers must match the positions in FIELD_NAMES. For example, "imageUrl" sits
      // at index 2, so its value goes to imageUrl; reordering the list alone would send values
      // into the wrong variables.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() is the outermost wrapper, so a JSON null for the whole roles value gives
        // null, and an absent key also leaves it null.
        3 -> roles = SectionTitleAdapter2.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing id, title or imageUrl makes !! throw NullPointerException, while roles may stay
    // null.
    return EventDetailByIdWithPresaleQuery.Person(
      id = id!!,
      title = title!!,
      imageUrl = imageUrl!!,
      roles = roles
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Person) {
    writer.name("id")
    IntAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("imageUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    writer.name("roles")
    SectionTitleAdapter2.obj().list().nullable().toJson(writer, customScalarAdapters, value.roles)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "id",
    "title",
    "imageUrl",
    "roles"
  )
}
