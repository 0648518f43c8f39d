/*
 * Describes the PromoBanners GraphQL query for Apollo, which takes one required regionId.
 * serializeVariables writes it through PromoBannersVariablesAdapter, and adapter() reads the
 * promoGallery result into Data, PromoGallery and PromoBannerItem.
 */
package app.graphql

import app.graphql.adapter.PromoBannersVariablesAdapter
import app.graphql.adapter.PromoGalleryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class PromoBannersQuery(val regionId: Int) : Query<PromoBannersQuery.Data> {

    override fun rootField() = queryRootField

    companion object {
        /**
         * The five fields selected under items correspond to PromoBannerItem's properties, so
         * adding a field here needs a matching property there.
         */
        val document = """query PromoBanners(${'$'}regionId: Int!) { promoGallery(regionId: ${'$'}regionId) { items { id alias imageUrl title url } } }"""
    }

    override fun name(): String {
        return "PromoBanners"
    }

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PromoBannersVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = PromoGalleryAdapter.obj()

    override fun document(): String {
        return document
    }

    override fun id(): String {
        return "3b2abd80043ebe37819a058b87aa7ede306adaf321b3f63c6bde960b10a8f299"
    }

    data class Data(
            val promoGallery: PromoGallery?
    ) : Query.Data

    /**
     * items itself is never null, but any element may be, unlike AbTestsQuery where the list may
     * be null too.
     */
    data class PromoGallery(
            val items: List<PromoBannerItem?>
    )

    /**
     * Only alias may be null; every item must carry the other four fields.
     */
    data class PromoBannerItem(
            val id: Int,
            val alias: String?,
            val imageUrl: String,
            val title: String,
            val url: String
    )
}
