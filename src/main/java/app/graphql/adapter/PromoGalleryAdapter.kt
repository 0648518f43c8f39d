/*
 * Reads and writes the top-level Data of PromoBannersQuery. Its only field, promoGallery, is
 * parsed as a nested object by ItemsAdapter8.
 */
package app.graphql.adapter

import app.graphql.PromoBannersQuery.PromoGallery
import app.graphql.PromoBannersQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PromoGalleryAdapter : Adapter<Data> {
    private val RESPONSE_NAMES = listOf("promoGallery")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
        var promoGallery: PromoGallery? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets promoGallery be JSON null. A response without the key also
                // leaves it null, and Data is built without any check.
                0 -> promoGallery = ItemsAdapter8.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Data(promoGallery = promoGallery)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
        writer.name("promoGallery")
        // A null gallery is written as "promoGallery": null rather than being left out.
        ItemsAdapter8.obj().nullable().toJson(writer, customScalarAdapters, value.promoGallery)
    }
}
