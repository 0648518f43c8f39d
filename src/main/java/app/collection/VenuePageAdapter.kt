/*
 * Reads and writes a page of collection items. The items are a nullable list of nullable entries
 * handled by VenueItemAdapter, and pageInfo is a required object handled by PageInfoAdapter.
 */
package app.collection

import app.collection.CollectionCardItemSegmentWithPresale.Item
import app.collection.CollectionCardItemSegmentWithPresale.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Top-level CollectionCardItemSegmentWithPresale: items may be null, pageInfo is required.
 */
public object VenuePageAdapter : Adapter<CollectionCardItemSegmentWithPresale> {
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionCardItemSegmentWithPresale {
          var items: List<Item?>? = null
          var pageInfo: PageInfo? = null
          while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
              // The wrapping order matters: each element is an object or null, the array is a list
              // of those, and the whole list may itself be null. So [null, {...}] gives a list
              // whose first entry is null.
              0 -> items = VenueItemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              // obj(true) buffers pageInfo so PageInfoAdapter can rewind inside it. There is no
              // nullable(), so pageInfo must be an object, and a missing key fails at pageInfo!!
              // below.
              1 -> pageInfo = PageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return CollectionCardItemSegmentWithPresale(
            items = items,
            pageInfo = pageInfo!!
          )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionCardItemSegmentWithPresale) {
          writer.name("items")
          VenueItemAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
          writer.name("pageInfo")
          PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        }

        private val RESPONSE_KEYS: List<String> = listOf("items", "pageInfo")
    }
