/*
 * Maps a primary cashback accrual between JSON and PrimaryCashbackAccrual. description, title and
 * value are required, and url may be null.
 */
package app.collection

import app.collection.PromotionsWithBanners.PrimaryCashbackAccrual
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PrimaryCashbackAccrualAdapter : Adapter<PrimaryCashbackAccrual> {
        /**
         * Collects the four keys in any order into nullable locals. The required ones are checked
         * only when the result is built.
         */
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PrimaryCashbackAccrual {
          var description: String? = null
          var title: String? = null
          var url: String? = null
          var value: Int? = null
          while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
              // description, title and value use the non-nullable adapters. Only url goes through
              // NullableStringAdapter and may stay null.
              0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              3 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // If description, title or value never appeared, the matching !! throws
          // NullPointerException. For example, an object holding only title and url fails on
          // description.
          return PrimaryCashbackAccrual(
            description = description!!,
            title = title!!,
            url = url,
            value = value!!
          )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PrimaryCashbackAccrual) {
          writer.name("description")
          StringAdapter.toJson(writer, customScalarAdapters, value.description)
          writer.name("title")
          StringAdapter.toJson(writer, customScalarAdapters, value.title)
          writer.name("url")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
          writer.name("value")
          // value.`value` reads the accrual's value property from the parameter that is also named
          // value.
          IntAdapter.toJson(writer, customScalarAdapters, value.`value`)
        }

        private val RESPONSE_KEYS: List<String> = listOf("description", "title", "url", "value")
    }
