/*
 * Reads and writes an item's promotions block as __typename plus the fields PromotionsAdapter
 * handles, both taken from one JSON object.
 */
package app.collection

import app.collection.CollectionCardItemSegmentWithPresale.Promotions
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object VenuePromotionAdapter : Adapter<Promotions> {
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Promotions {
          var __typename: String? = null
          while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) 
                else -> break
            }
          }
          // Goes back to the object's start so PromotionsAdapter can read it from the top. This
          // needs the buffered reader that VenueItemAdapter supplies through obj(true).
          reader.rewind()
          val promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)
          // A missing __typename throws at !! only after PromotionsAdapter has already read the
          // object.
          return Promotions(
            __typename = __typename!!,
            promotions = promotions
          )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Promotions) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // PromotionsAdapter adds its keys to the same object, after __typename.
          PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
        }

        private val RESPONSE_KEYS: List<String> = listOf("__typename")
    }
