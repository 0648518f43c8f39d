/*
 * Converts the data payload of CollectionsWithPresaleQuery to and from JSON. Its one field,
 * announcementCardCollections, is an optional nested object handed to PagedItemsAdapter5 wrapped
 * by obj() and nullable().
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementCardCollectionsAdapter : Adapter<CollectionsWithPresaleQuery.Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionsWithPresaleQuery.Data {
    var _announcementCardCollections:
        CollectionsWithPresaleQuery.AnnouncementCardCollections? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj() makes the wrapped adapter open and close the nested JSON object around its own
        // reading. nullable() turns a JSON null into a Kotlin null instead of failing.
        0 -> _announcementCardCollections =
            PagedItemsAdapter5.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No !! is used here, so if the field is absent or null, Data is built with
    // announcementCardCollections = null.
    return CollectionsWithPresaleQuery.Data(announcementCardCollections =
        _announcementCardCollections)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsWithPresaleQuery.Data
  ) {
    writer.name("announcementCardCollections")
    // Uses the same wrapper chain as fromJson, so a null value is written as JSON null.
    PagedItemsAdapter5.obj().nullable().toJson(writer, customScalarAdapters,
        value.announcementCardCollections)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "announcementCardCollections"
  )
}
