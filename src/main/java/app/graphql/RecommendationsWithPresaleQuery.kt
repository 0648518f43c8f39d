/*
 * Wraps the RecommendationsWithPresale GraphQL query for Apollo. Three optional variables (region,
 * device and platform) are stored on the query. serializeVariables hands the whole query to
 * RegionFilterInputAdapter, and RecommendationsAdapter2 turns the response into Data. Data holds
 * one Recommendations object whose optional items carry display fields and an optional Promotions
 * wrapper around the Promotions fragment type. Every value class implements equals, hashCode and
 * toString by hand, so queries and results compare by content.
 */
package app.graphql

import app.announcement.model.Platform
import app.collection.Promotions as PromotionsFragment
import app.graphql.adapter.RecommendationsAdapter2
import app.graphql.adapter.RegionFilterInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Each argument defaults to Optional.Absent, which is a different value from an explicit null.
 * Equality and hash compare the Optional wrappers, so an absent argument and a null one make
 * unequal queries.
 */
class RecommendationsWithPresaleQuery(
    val regionId: Optional<Int?> = Optional.Absent,
    val deviceId: Optional<String?> = Optional.Absent,
    val platform: Optional<Platform?> = Optional.Absent,
) : Query<RecommendationsWithPresaleQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "RecommendationsWithPresale"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The whole query is passed as the value to serialize. Nothing is written here, so the
        // variable output depends entirely on that adapter.
        RegionFilterInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<RecommendationsWithPresaleQuery.Data> = RecommendationsAdapter2.obj()

    override fun document(): String = Companion.getDocument()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendationsWithPresaleQuery) return false
        if (this.regionId != other.regionId) return false
        if (this.deviceId != other.deviceId) return false
        if (this.platform != other.platform) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash folds the three Optionals in order. With hashes r, d and p, the steps give r,
        // then 31r+d, then 31(31r+d)+p.
        var result = regionId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + platform.hashCode()
        return result
    }

    override fun id(): String = "03198d3ad8783a22c2090278668c4bb95c64548af4d7a27e4d3f7650e8d3de42"

    override fun toString(): String =
        "RecommendationsWithPresaleQuery(regionId=$regionId, deviceId=$deviceId, platform=$platform)"

    /**
     * Both fields are nullable, so an empty or missing model is representable without failing
     * construction.
     */
    class Recommendations(
        val modelName: String?,
        val items: List<Item>?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecommendationsWithPresaleQuery.Recommendations) return false
            if (this.modelName != other.modelName) return false
            if (this.items != other.items) return false
            return true
        }

        override fun hashCode(): Int {
            // A null field contributes 0. If both modelName and items are null, the result is
            // 31*0+0 = 0.
            var result = modelName?.hashCode() ?: 0
            result = 31 * result + (items?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Recommendations(modelName=$modelName, items=$items)"
    }

    /**
     * id and startDateTime are typed Any, so their equality and hash delegate to the objects the
     * adapter supplies.
     */
    class Item(
        val id: Any,
        val title: String,
        val categoryTitle: String,
        val isLiked: Boolean,
        val posterUrl: String,
        val price: Double,
        val startDateTime: Any,
        val venueTitle: String,
        val promotions: Promotions?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecommendationsWithPresaleQuery.Item) return false
            if (this.id != other.id) return false
            if (this.title != other.title) return false
            if (this.categoryTitle != other.categoryTitle) return false
            if (this.isLiked != other.isLiked) return false
            if (this.posterUrl != other.posterUrl) return false
            // compareTo is used instead of ==, so prices compare by total order: NaN equals NaN,
            // and 0.0 differs from -0.0. This matches the boxed Double hashCode used below.
            if (this.price.compareTo(other.price) != 0) return false
            if (this.startDateTime != other.startDateTime) return false
            if (this.venueTitle != other.venueTitle) return false
            if (this.promotions != other.promotions) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + categoryTitle.hashCode()
            result = 31 * result + isLiked.hashCode()
            result = 31 * result + posterUrl.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + startDateTime.hashCode()
            result = 31 * result + venueTitle.hashCode()
            result = 31 * result + (promotions?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Item(id=$id, title=$title, categoryTitle=$categoryTitle, isLiked=$isLiked, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, venueTitle=$venueTitle, promotions=$promotions)"
    }

    /**
     * Pairs the response's __typename with the fragment data. Both take part in equality, so the
     * same fragment under a different typename is unequal.
     */
    class Promotions(
        val __typename: String,
        val promotions: PromotionsFragment,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecommendationsWithPresaleQuery.Promotions) return false
            if (this.__typename != other.__typename) return false
            if (this.promotions != other.promotions) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + promotions.hashCode()
            return result
        }

        override fun toString(): String = "Promotions(__typename=$__typename, promotions=$promotions)"
    }

    /**
     * The recommendations field is non-null, while its modelName and items may still be null.
     */
    class Data(
        val recommendations: Recommendations,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecommendationsWithPresaleQuery.Data) return false
            if (this.recommendations != other.recommendations) return false
            return true
        }

        override fun hashCode(): Int = recommendations.hashCode()

        override fun toString(): String = "Data(recommendations=$recommendations)"
    }

    companion object {
        /**
         * The operation text is followed by the Promotions fragment definition, so both travel in
         * one document. Each dollar sign is escaped so Kotlin keeps it literal instead of starting
         * a template. The items selection asks for __typename plus ...Promotions, which matches
         * the two fields of the Promotions class.
         */
        fun getDocument(): String =
            "query RecommendationsWithPresale(\$regionId: Int, \$deviceId: String, \$platform: Platform) { recommendations(regionId: \$regionId, deviceId: \$deviceId, platform: \$platform) { modelName items { id title categoryTitle isLiked posterUrl price startDateTime venueTitle promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
    }
}
