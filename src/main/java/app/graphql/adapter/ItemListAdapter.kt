/*
 * Converts the announcements block of CollectionsWithPresaleQuery. Its only field, items, is a
 * list that may itself be null and whose elements may each be null; element objects are handled by
 * EventAdapter3.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemListAdapter : Adapter<CollectionsWithPresaleQuery.Announcements> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionsWithPresaleQuery.Announcements {
    var _items: List<CollectionsWithPresaleQuery.AnnouncementItem?>? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Wrappers apply from the inside out: obj() reads one element, nullable() allows a null
        // element, list() reads the array, and the outer nullable() allows a null array. For
        // example, [{...}, null] gives two entries with the second null, while null or a missing
        // field gives null.
        0 -> _items =
            EventAdapter3.obj().nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    return CollectionsWithPresaleQuery.Announcements(items = _items)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsWithPresaleQuery.Announcements
  ) {
    writer.name("items")
    EventAdapter3.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.items)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "items"
  )
}
