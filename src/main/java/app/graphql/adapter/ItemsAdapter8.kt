package app.graphql.adapter

import app.graphql.PromoBannersQuery.PromoBannerGallery
import app.graphql.PromoBannersQuery.VenueLink
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter8 : Adapter<PromoBannerGallery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromoBannerGallery {
      var items: List<VenueLink?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself is required, but any element may be null. For example, [null, {...}]
          // gives a two-item list whose first entry is null.
          0 -> items = VenueLinkAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing items key throws NullPointerException here.
      return PromoBannerGallery(
          items = items!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromoBannerGallery) {
      writer.name("items")
      VenueLinkAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.items)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "items"
    )
}
