/*
 * Converts one promo banner between JSON and PromoBannerItem. id, imageUrl, title and url are
 * required and checked with !! after the loop, while alias may be null or absent. The caller's
 * obj() wrapper opens and closes the object around both methods.
 */
package app.graphql.adapter

import app.graphql.PromoBannersQuery.PromoBannerItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VenueLinkAdapter : Adapter<PromoBannerItem> {
    /**
     * The order here fixes the when branch numbers: 0 is id, 1 is alias, and so on up to 4 for
     * url.
     */
    private val RESPONSE_NAMES = listOf("id", "alias", "imageUrl", "title", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromoBannerItem {
        var id: Int? = null
        var alias: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var url: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
                // alias uses the nullable adapter, so an explicit null is accepted here, while the
                // other four fields fail on one.
                1 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Example: {"id":3,"imageUrl":"i","title":"t","url":"u"} builds an item with alias null.
        // Dropping url instead makes url!! throw NullPointerException.
        return PromoBannerItem(
            id = id!!,
            alias = alias,
            imageUrl = imageUrl!!,
            title = title!!,
            url = url!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromoBannerItem) {
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("alias")
        // A null alias is written as an explicit JSON null, so all five keys appear in every
        // output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
        writer.name("imageUrl")
        StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
