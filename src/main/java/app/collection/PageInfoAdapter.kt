/*
 * Reads and writes PageInfo as its __typename plus a fragment part handled by PageInfoAdapter3,
 * and both are taken from the same JSON object.
 */
package app.collection

import app.collection.CollectionCardItemSegmentWithPresale.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PageInfoAdapter : Adapter<PageInfo> {
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
          var __typename: String? = null
          while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) 
                else -> break
            }
          }
          // Moves back to the start of the object so PageInfoAdapter3 can read its own fields from
          // the beginning. VenuePageAdapter wraps this adapter with obj(true), which buffers the
          // object so this rewind can work.
          reader.rewind()
          val collectionPageInfo = PageInfoAdapter3.fromJson(reader, customScalarAdapters)
          // A missing __typename throws NullPointerException at !! here, after the fragment has
          // already been read.
          return PageInfo(
            __typename = __typename!!,
            collectionPageInfo = collectionPageInfo
          )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // PageInfoAdapter3 writes its fields into the same object right after __typename, with
          // no nested object of its own.
          PageInfoAdapter3.toJson(writer, customScalarAdapters, value.collectionPageInfo)
        }

        private val RESPONSE_KEYS: List<String> = listOf("__typename")
    }
