package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.PromoBannersQuery.PromoBannerGallery
import app.graphql.PromoBannersQuery.VenueLink
import json.JsonReader
import json.JsonWriter

object ItemsAdapter8 : Adapter<PromoBannerGallery> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromoBannerGallery {
      var items: List<VenueLink?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself is required, but any element may be null. For example, [null, {...}]
          // gives a two-item list whose first entry is null.
          0 -> items = Adapters.list(Adapters.nullable(Adapters.obj(VenueLinkAdapter))).read(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing items key throws NullPointerException here.
      return PromoBannerGallery(
          items = items!!
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromoBannerGallery) {
      writer.name("items")
      Adapters.list(Adapters.nullable(Adapters.obj(VenueLinkAdapter))).write(writer, customScalarAdapters, value.items)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "items"
    )
}
