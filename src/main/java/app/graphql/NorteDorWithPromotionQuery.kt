/*
 * The four constructor values are the query's variables. AnnouncementInputAdapter3 writes them,
 * and AnnouncementRecommendationAdapter3 reads the reply into Data. Because this is a data class,
 * two queries with the same four values are equal.
 */
package app.graphql

import app.announcement.model.RecommendationPlacement
import app.graphql.adapter.AnnouncementInputAdapter3
import app.graphql.adapter.AnnouncementRecommendationAdapter3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Events like the given announcement, with each event's promotion title: the variant of NorteDor
 * used when promotions are switched on.
 */
data class NorteDorWithPromotionQuery(
    val announcementId: Int,
    val deviceId: Optional<String?>,
    val regionId: Int,
    val placement: Optional<RecommendationPlacement?>,
) : Query<NorteDorWithPromotionQuery.Data> {
    override fun rootField() = queryRootField

    override fun id(): String = "da05b350af6bd93bf7f73cb2d2ba78b327c89a10c97f0d360388dbe8d0e81519"

    override fun document(): String = DOCUMENT

    override fun name(): String = "NorteDorWithPromotion"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        AnnouncementInputAdapter3.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = AnnouncementRecommendationAdapter3.obj()

    data class Data(val announcementRecommendation: AnnouncementRecommendation) : Query.Data

    /**
     * Only the wrapper itself is required; modelName and items may be null.
     */
    data class AnnouncementRecommendation(val modelName: String?, val items: List<NorteDorItem>?)

    /**
     * id and startDateTime are typed Any, so callers must convert them before use. promotion is
     * the only nullable field, so an item may come without one.
     */
    data class NorteDorItem(
        val id: Any,
        val cashback: Double,
        val isLiked: Boolean,
        val posterUrl: String,
        val price: Double,
        val startDateTime: Any,
        val title: String,
        val venueTitle: String,
        val promotion: Promotion?,
    )

    data class Promotion(val title: String)

    companion object {
        /**
         * platform is fixed to ANDROID in the text and is not a variable. deviceId and
         * recommendationPlacement are nullable variables, while announcementId and regionId are
         * required.
         */
        const val DOCUMENT: String = "query NorteDorWithPromotion(\$announcementId: Int!, \$deviceId: String, \$regionId: Int!, \$recommendationPlacement: RecommendationPlacement) { announcementRecommendation(announcementId: \$announcementId, deviceId: \$deviceId, platform: ANDROID, regionId: \$regionId, recommendationPlacement: \$recommendationPlacement) { modelName items { id cashback isLiked posterUrl price startDateTime title venueTitle promotion { title } } } }"
    }
}
