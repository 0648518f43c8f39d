/*
 * Reads and writes PromoGallery from PromoBannersQuery. Its required items array holds promo
 * banner objects that VenueLinkAdapter reads, and any of them may be null.
 */
package app.graphql.adapter

import app.graphql.PromoBannersQuery.PromoGallery
import app.graphql.PromoBannersQuery.PromoBannerItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter8 : Adapter<PromoGallery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromoGallery {
      var items: List<PromoBannerItem?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Here nullable() comes before list(), so the array itself is required but any entry may
          // be null. Example: [{...}, null] gives a two-element list whose second entry is null.
          0 -> items = VenueLinkAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the items name is missing, the local stays null and !! throws NullPointerException.
      return PromoGallery(
          items = items!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromoGallery) {
      writer.name("items")
      VenueLinkAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.items)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "items"
    )
}
