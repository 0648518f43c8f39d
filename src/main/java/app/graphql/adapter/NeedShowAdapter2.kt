package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.GetNeedShowRatingAppStoreQuery
import json.JsonReader
import json.JsonWriter

object NeedShowAdapter2 : Adapter<GetNeedShowRatingAppStoreQuery.RatingAppStore> {
    /**
     * The response key is snake_case "need_show" while the property is needShow. The string must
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
                // The Boolean is required. If the loop ends without index 0, needShow stays null
                // and the !! below throws.
                0 -> needShow = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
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
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.needShow)
    }
}
