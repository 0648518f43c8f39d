/*
 * Maps a primary promotion between JSON and PrimaryPromotion: a required title plus an optional
 * url.
 */
package app.collection

import app.collection.PromotionsWithBanners.PrimaryPromotion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PrimaryPromotionAdapter2 : Adapter<PrimaryPromotion> {
        /**
         * Loops until selectName stops matching title or url, then builds the result. The two keys
         * may come in either order.
         */
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PrimaryPromotion {
          var title: String? = null
          var url: String? = null
          while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
              0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // title!! throws NullPointerException when the object had no title key, while a missing
          // url just stays null.
          return PrimaryPromotion(
            title = title!!,
            url = url
          )
        }

        /**
         * Writes both keys into an object the caller has opened. url is written as JSON null when
         * it is absent.
         */
        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PrimaryPromotion) {
          writer.name("title")
          StringAdapter.toJson(writer, customScalarAdapters, value.title)
          writer.name("url")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        }

        private val RESPONSE_KEYS: List<String> = listOf("title", "url")
    }
