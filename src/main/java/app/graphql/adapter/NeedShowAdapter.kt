package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NeedShowAdapter : Adapter<ReviewContentQuery.RatingAppStore> {
    /**
     * The JSON key needShow maps to the needShow property, and its index 0 must match the when
     * branch below.
     */
    private val RESPONSE_NAMES = listOf("need_show")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.RatingAppStore {
        var needShow: Boolean? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> needShow = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A response without needShow fails here with NullPointerException.
        return ReviewContentQuery.RatingAppStore(
            needShow = needShow!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.RatingAppStore) {
        writer.name("need_show")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.needShow)
    }
}
