package app.graphql.adapter

import app.collection.VenuePageAdapter
import app.graphql.CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleAnnouncements
import w3.b_2
import w3.k_2
import w3.d_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object NodeTypenameAdapter : b_2<CollectionByIdWithPresaleAnnouncements> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      CollectionByIdWithPresaleAnnouncements {
    var __typename: String? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __typename = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // Read the fragment fields again from the start of the object
    reader.i()
    // VenuePageAdapter reads from the same reader after the rewind, so __typename must be read
    // first. The fragment's fields sit in this same object, not in a nested one.
    val collectionCardItemSegmentWithPresale = VenuePageAdapter.b(reader, customScalarAdapters)
    return CollectionByIdWithPresaleAnnouncements(
      __typename = __typename!!,
      collectionCardItemSegmentWithPresale = collectionCardItemSegmentWithPresale
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: CollectionByIdWithPresaleAnnouncements,
  ) {
    // __typename is written before the fragment's fields, into the same object.
    writer.y0("__typename")
    d_2.a.a(writer, customScalarAdapters, value.__typename)

    VenuePageAdapter.a(writer, customScalarAdapters,
        value.collectionCardItemSegmentWithPresale)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
