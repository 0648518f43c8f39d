/*
 * Maps GetNeedShowRatingAppStoreQuery.RatingAppStore to and from JSON through one required
 * boolean. fromJson reads it from the key need_show into the needShow property, and toJson writes
 * it back under that same key, so written output reads back through fromJson.
 */
package app.graphql.adapter

import app.graphql.GetNeedShowRatingAppStoreQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NeedShowAdapter2 : Adapter<GetNeedShowRatingAppStoreQuery.RatingAppStore> {
    /**
     * The response key is snakeCase "need_show" while the property is needShow. The string must
     * match the response exactly.
     */
    private val FIELD_NAMES = listOf(
        "need_show"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetNeedShowRatingAppStoreQuery.RatingAppStore {
        var needShow: Boolean? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // BooleanAdapter has no nullable() wrapper, so the value must be a JSON boolean.
                0 -> needShow = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If need_show never appeared, needShow stays null and the !! throws NullPointerException,
        // so the response must always contain this key.
        return GetNeedShowRatingAppStoreQuery.RatingAppStore(
            needShow = needShow!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetNeedShowRatingAppStoreQuery.RatingAppStore
    ) {
        writer.name("need_show")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.needShow)
    }
}
