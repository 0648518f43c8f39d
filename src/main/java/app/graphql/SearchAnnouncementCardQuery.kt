/*
 * Defines a GraphQL query that searches announcement cards by a list of filters, with optional
 * paging and sorting. It returns paging flags and one page of flat card items. serializeVariables
 * writes the constructor values as variables, and adapter() reads the response into Data, whose
 * nesting follows the selection in the document string.
 */
package app.graphql

import app.announcement.model.FilterInput
import app.announcement.model.SortingInput
import app.graphql.adapter.FilterInputAdapter2
import app.graphql.adapter.SearchAnnouncementCardAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * filters maps to the non-null [FilterInput!]! variable and must always be given, though an empty
 * list fits that type; skip, take and sorting are Optional and may be left out.
 */
data class SearchAnnouncementCardQuery(
    val filters: List<FilterInput>,
    val skip: Optional<Int?>,
    val take: Optional<Int?>,
    val sorting: Optional<SortingInput?>,
) : Query<SearchAnnouncementCardQuery.Data> {

    override fun rootField() = queryRootField

    override fun document(): String = Document.document()

    override fun id(): String = ID

    /**
     * Must equal the operation name in the document string.
     */
    override fun name(): String = "SearchAnnouncementCard"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writing the variables is handed to FilterInputAdapter2, which gets the whole query, not
        // only the filters.
        FilterInputAdapter2.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> =
        SearchAnnouncementCardAdapter2.obj()

    data class Data(
        val searchAnnouncementCard: SearchAnnouncementCard?,
    ) : Query.Data

    data class SearchAnnouncementCard(
        val pageInfo: PageInfo,
        val items: List<Item?>?,
    )

    /**
     * Every field except maxCashback is non-null, and minPrice is an Int. id and
     * eventClosestDateTime are typed Any, so callers must cast them.
     */
    data class Item(
        val id: Any,
        val title: String,
        val category: String,
        val imageUri: String,
        val minPrice: Int,
        val venueTitle: String,
        val eventClosestDateTime: Any,
        val isLiked: Boolean,
        val maxCashback: Int?,
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
    )

    companion object Document {
        fun document(): String = "query SearchAnnouncementCard(\$filters: [FilterInput!]!, \$skip: Int, \$take: Int, \$sorting: SortingInput) { searchAnnouncementCard(filters: \$filters, skip: \$skip, take: \$take, sorting: \$sorting) { pageInfo { hasNextPage hasPreviousPage } items { id title category imageUri minPrice venueTitle eventClosestDateTime isLiked maxCashback } } }"

        const val ID: String = "0640c5d191893e5e39ca3fe2585cad6503e08281021ab60360f81a30029d1224"
    }
}
