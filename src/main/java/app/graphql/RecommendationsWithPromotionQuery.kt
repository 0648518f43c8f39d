/*
 * Defines the RecommendationsWithPromotion GraphQL query, which takes an optional region, device
 * and platform. serializeVariables passes this instance to a variables adapter, and
 * RecommendationsAdapter3 reads the reply into Data. The result nests Data, then Recommendations,
 * then a list of Item, each with an optional Promotion.
 */
package app.graphql

import app.announcement.model.Platform
import app.graphql.adapter.RecommendationsAdapter3
import app.graphql.adapter.RecommendationsWithPromotionQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * Each variable defaults to Optional.Absent, so a caller wraps in Optional.Present only the ones
 * it wants to send. In Apollo, Present(null) is distinct from Absent. All three are nullable in
 * the document.
 */
data class RecommendationsWithPromotionQuery(
    val regionId: Optional<Int?> = Optional.Absent,
    val deviceId: Optional<String?> = Optional.Absent,
    val platform: Optional<Platform?> = Optional.Absent,
) : Query<RecommendationsWithPromotionQuery.Data> {
    override fun rootField() = queryRootField

    companion object {
        /**
         * Only the title of promotion is selected, so Promotion carries that single field. Any
         * field added to this selection needs a matching property in Item or Promotion.
         */
        val document: String
            get() = "query RecommendationsWithPromotion(${'$'}regionId: Int, ${'$'}deviceId: String, ${'$'}platform: Platform) { recommendations(regionId: ${'$'}regionId, deviceId: ${'$'}deviceId, platform: ${'$'}platform) { modelName items { id title cashback categoryTitle isLiked posterUrl price startDateTime venueTitle promotion { title } } } }"
    }

    override fun document(): String = Companion.document

    override fun id(): String =
                "d5d2125050f3b3f1c971657a26f5c69a0f9fe49142f6f6f0e80e6d20e1d8684b"

    override fun name(): String = "RecommendationsWithPromotion"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
    {
    RecommendationsWithPromotionQuery_VariablesAdapter.toJson(writer,
            customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = RecommendationsAdapter3.obj()

    data class Data(
        val recommendations: Recommendations,
    ) : Query.Data

    /**
     * Both properties are nullable, so callers must handle items being null as well as being an
     * empty list.
     */
    data class Recommendations(
        val modelName: String?,
        val items: List<Item>?,
    )

    data class Promotion(
        val title: String,
    )

    /**
     * id and startDateTime are typed Any and must be cast before use. promotion is the only
     * nullable property, so every item arrives with all of its other fields set.
     */
    data class Item(
        val id: Any,
        val title: String,
        val cashback: Double,
        val categoryTitle: String,
        val isLiked: Boolean,
        val posterUrl: String,
        val price: Double,
        val startDateTime: Any,
        val venueTitle: String,
        val promotion: Promotion?,
    )
}
