/*
 * Describes a GraphQL query asking for recommended items tied to one announcement in one region,
 * optionally for a device and a placement. The client takes the name, id and document from it,
 * writes the four variables through RecommendationInputAdapter and parses the reply with
 * AnnouncementRecommendationAdapter into Data, which holds a model name and a list of NorteDorItem
 * entries. equals and hashCode cover all four constructor values.
 */
package app.graphql

import app.announcement.model.RecommendationPlacement
import app.graphql.adapter.AnnouncementRecommendationAdapter
import app.graphql.adapter.RecommendationInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * placement is the value the document names $recommendationPlacement; the two Optional fields can
 * be Absent or a present null, and those compare unequal.
 */
class NorteDorQuery(
    val announcementId: Int,
    val deviceId: Optional<String?>,
    val regionId: Int,
    val placement: Optional<RecommendationPlacement?>
) : Query<NorteDorQuery.Data> {
    override fun rootField() = queryRootField

    override fun id(): String =
        "914110f50e939c425de9e1cd52802baf288680a988bd8998cd30cca465496064"

    // query document
    override fun document(): String = DOCUMENT

    // writes the variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RecommendationInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    // response adapter
    override fun adapter(): Adapter<Data> = AnnouncementRecommendationAdapter.obj()

    // operation name
    override fun name(): String = "NorteDor"

    companion object {
        /**
         * platform is fixed to ANDROID in the text rather than passed as a variable, so only the
         * other four arguments come from the constructor. announcementId and regionId are required
         * Int, while deviceId and placement may be null.
         */
        val DOCUMENT: String = "query NorteDor(\$announcementId: Int!, \$deviceId: String, \$regionId: Int!, \$recommendationPlacement: RecommendationPlacement) { announcementRecommendation(announcementId: \$announcementId, deviceId: \$deviceId, platform: ANDROID, regionId: \$regionId, recommendationPlacement: \$recommendationPlacement) { modelName items { id cashback isLiked posterUrl price startDateTime title venueTitle } } }"
    }

    /**
     * announcementRecommendation itself is non-null, but both of its fields are nullable, so items
     * may be null as well as empty.
     */
    data class Data(
        val announcementRecommendation: AnnouncementRecommendation
    ) : Query.Data

    data class AnnouncementRecommendation(
        val modelName: String?,
        val items: List<NorteDorItem>?
    ) {
        override fun toString(): String {
            return "AnnouncementRecommendation(modelName=$modelName, items=$items)"
        }
    }

    /**
     * eventId holds the selected id field and startDateTime is typed Any; toString labels the
     * entry Item and prints id rather than the class and property names.
     */
    data class NorteDorItem(
        val eventId: Any,
        val cashback: Double,
        val isLiked: Boolean,
        val posterUrl: String,
        val price: Double,
        val startDateTime: Any,
        val title: String,
        val venueTitle: String
    ) {
        override fun toString(): String {
            return "Item(id=$eventId, cashback=$cashback, isLiked=$isLiked, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, title=$title, venueTitle=$venueTitle)"
        }
    }

    override fun toString(): String {
        return "NorteDorQuery(announcementId=$announcementId, deviceId=$deviceId, regionId=$regionId, placement=$placement)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        other as NorteDorQuery

        if (announcementId != other.announcementId) return false
        if (deviceId != other.deviceId) return false
        if (regionId != other.regionId) return false
        if (placement != other.placement) return false

        return true
    }

    override fun hashCode(): Int {
        // Each later step multiplies the running value by 31 and adds the next field's hash, with
        // Int overflow wrapping silently; with announcementId 1 the value after deviceId is 31
        // plus deviceId's hash, since an Int hashes to itself.
        var result = this.announcementId.hashCode()
        result = 31 * result + this.deviceId.hashCode()
        result = 31 * result + this.regionId.hashCode()
        result = 31 * result + this.placement.hashCode()
        return result
    }
}
