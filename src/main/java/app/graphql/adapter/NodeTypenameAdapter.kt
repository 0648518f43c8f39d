/*
 * Reads the announcements object of CollectionByIdWithPresaleQuery in two passes. The first pass
 * takes only __typename, and the second reads the whole object again through VenuePageAdapter,
 * whose result is stored next to the type name. Writing mirrors this by emitting __typename and
 * then letting VenuePageAdapter add its own keys to the same object.
 */
package app.graphql.adapter

import app.collection.VenuePageAdapter
import app.graphql.CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleAnnouncements
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object NodeTypenameAdapter : Adapter<CollectionByIdWithPresaleAnnouncements> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionByIdWithPresaleAnnouncements {
    var __typename: String? = null
    // The first pass skips every key except __typename. The rewind that follows needs a reader
    // that can go back, which PageAnnouncementsAdapter supplies by wrapping this adapter in
    // obj(true).
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Read the fragment fields again from the start of the object
    reader.rewind()
    val collectionCardItemSegmentWithPresale = VenuePageAdapter.fromJson(reader, customScalarAdapters)
    // __typename is required, so !! throws if the first pass did not find it.
    return CollectionByIdWithPresaleAnnouncements(
      __typename = __typename!!,
      collectionCardItemSegmentWithPresale = collectionCardItemSegmentWithPresale
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionByIdWithPresaleAnnouncements,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No name() call comes first, so the fragment's fields are written directly into the current
    // object rather than under a nested key.
    VenuePageAdapter.toJson(writer, customScalarAdapters,
        value.collectionCardItemSegmentWithPresale)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
