package app.graphql

import app.graphql.adapter.PromoByIdVariablesAdapter
import app.graphql.adapter.PromotionByIdAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * promotionId is typed Any because the document declares it as the custom scalar uuid!, not a
 * built-in type.
 */
data class PromoByIdQuery(
        val promotionId: Any
) : Query<PromoByIdQuery.Data> {

    override fun rootField() = queryRootField

    companion object {
        val document: String = """query PromoById(${'$'}promotion_id: uuid!) { PromotionById(promotion_id: ${'$'}promotion_id) { image_url text title url } }"""
    }

    override fun name(): String = "PromoById"

    override fun adapter(): Adapter<Data> = PromotionByIdAdapter.obj()

    override fun document(): String = document

    override fun id(): String = "081bf6f5006904db4c794099a2338c0ed0a67ff321d65d9be5f46f77a447a95f"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PromoByIdVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Unlike the other operations here, the root field is non-nullable, so a null promotionById
     * cannot be represented.
     */
    data class Data(val promotionById: PromotionById) : Query.Data

    /**
     * Field names keep the schema's snakeCase spelling, so they line up with the selection set in
     * document.
     */
    data class PromotionById(
            val imageUrl: String,
            val text: String,
            val title: String,
            val url: String
    )
}
