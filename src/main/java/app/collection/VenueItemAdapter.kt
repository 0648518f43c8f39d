/*
 * Converts one collection item between JSON and Item, reading eight keys into locals and building
 * the Item once the keys run out. id and isLiked are required, and the other six may be null.
 * promotions goes to VenuePromotionAdapter inside a buffered obj(true) wrapper, because that
 * adapter rewinds the reader.
 */
package app.collection

import app.collection.CollectionCardItemSegmentWithPresale.Item
import app.collection.CollectionCardItemSegmentWithPresale.Promotions
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object VenueItemAdapter : Adapter<Item> {
        /**
         * A key read twice keeps the later value. Keys that are not in RESPONSE_KEYS reach no
         * branch.
         */
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
          var id: Any? = null
          var title: String? = null
          var posterUrl: String? = null
          var price: Double? = null
          var startDateTime: Any? = null
          var venueTitle: String? = null
          var isLiked: Boolean? = null
          var promotions: Promotions? = null
          while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
              // id and startDateTime go through AnyAdapter and NullableAnyAdapter. They come back
              // as whatever untyped value the JSON held, not as a fixed type.
              0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
              1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              2 -> posterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              3 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
              4 -> startDateTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
              5 -> venueTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // isLiked uses the non-nullable BooleanAdapter and is forced with !! below, so every
              // item must carry it.
              6 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
              // obj(true) buffers the promotions object before VenuePromotionAdapter sees it, and
              // without this its rewind could not return to the object's start. nullable() lets a
              // JSON null leave promotions null.
              7 -> promotions = VenuePromotionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // Only id and isLiked are forced. An item missing every other key still builds, with
          // title, posterUrl, price, startDateTime, venueTitle and promotions all null.
          return Item(
            id = id!!,
            title = title,
            posterUrl = posterUrl,
            price = price,
            startDateTime = startDateTime,
            venueTitle = venueTitle,
            isLiked = isLiked!!,
            promotions = promotions
          )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
          writer.name("id")
          AnyAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("title")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
          writer.name("posterUrl")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.posterUrl)
          writer.name("price")
          NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
          writer.name("startDateTime")
          NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
          writer.name("venueTitle")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
          writer.name("isLiked")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
          writer.name("promotions")
          // The obj wrapper opens the nested promotions object. Inside it, VenuePromotionAdapter
          // writes __typename and then the fragment fields.
          VenuePromotionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotions)
        }

        private val RESPONSE_KEYS: List<String> = listOf("id", "title", "posterUrl", "price", "startDateTime",
            "venueTitle", "isLiked", "promotions")
    }
