/*
 * Maps the page-info object of SearchAnnouncementCardWithPresaleQuery to and from JSON, carrying
 * two boolean paging flags through Apollo's BooleanAdapter. fromJson collects the flags in any
 * order and then builds the model, while toJson writes them back in a fixed order.
 */
package app.graphql.adapter

object PageInfoAdapter14 : com.apollographql.apollo3.api.Adapter<app.graphql.SearchAnnouncementCardWithPresaleQuery.PageInfo> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> =
        kotlin.collections.listOf("hasNextPage", "hasPreviousPage")

    override
    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): app.graphql.SearchAnnouncementCardWithPresaleQuery.PageInfo {
        var hasNextPage: kotlin.Boolean? = null
        var hasPreviousPage: kotlin.Boolean? = null
        while (true) {
            // Index 0 is hasNextPage and 1 is hasPreviousPage, matching RESPONSE_NAMES, so the
            // flags are accepted in whatever order the response lists them.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = com.apollographql.apollo3.api.BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = com.apollographql.apollo3.api.BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both flags are required: if either name was missing, its !! throws a
        // NullPointerException instead of building a PageInfo.
        return app.graphql.SearchAnnouncementCardWithPresaleQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
        )
    }

    override
    fun toJson(
        writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        `value`: app.graphql.SearchAnnouncementCardWithPresaleQuery.PageInfo
    ) {
        writer.name("hasNextPage")
        com.apollographql.apollo3.api.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.hasNextPage)

        writer.name("hasPreviousPage")
        com.apollographql.apollo3.api.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.hasPreviousPage)

    }
}
