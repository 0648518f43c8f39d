/*
 * Defines a GraphQL mutation that records a review or rating prompt as shown. It sends a content
 * id and a PollType, and reads back the id of the show_Rating result. The flow matches the other
 * operations here: the variables adapter writes both fields, document() or id() identifies the
 * operation, and ShowRatingAdapter parses the response into Data.
 */
package app.graphql

import app.announcement.model.PollType
import app.graphql.adapter.MarkReviewShownMutationVariablesAdapter
import app.graphql.adapter.ShowRatingAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class MarkReviewShownMutation(
    val reviewContentId: Any,
    val reviewContentType: PollType
) : Mutation<MarkReviewShownMutation.Data> {
    override fun rootField() = mutationRootField

    override fun name(): String = "MarkReviewShown"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
            MarkReviewShownMutationVariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun document(): String = queryText

    /**
     * The hash stands for the exact text in queryText. Any change to the query string has to come
     * with a matching change here.
     */
    override fun id(): String =
            "704972d715ab97325ce96085916d58fd9a23af420cea9200f48c5fb5bf46ab87"

    override fun adapter(): Adapter<Data> = ShowRatingAdapter.obj()

    /**
     * Nullable, unlike the result of MarkDlcTriggerPartListenedMutation, so callers must handle a
     * null showRating.
     */
    data class Data(
        val showRating: Show_Rating?
    ) : Mutation.Data
    companion object Document {
        val queryText: String
            get() = """mutation MarkReviewShown(${'$'}reviewContentId: uuid!, ${'$'}reviewContentType: PollType!) { show_Rating(input: { id: ${'$'}reviewContentId type: ${'$'}reviewContentType } ) { id } }"""
    }
    data class Show_Rating(
        val id: Any
    )
}
