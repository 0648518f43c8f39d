package app.graphql

import A3.g_2
import app.announcement.model.PollType
import app.graphql.adapter.MarkReviewShownMutationVariablesAdapter
import app.graphql.adapter.ShowRatingAdapter
import java.io.IOException
import w3.b_2
import w3.d_2
import w3.k_2
import w3.t_2
import w3.w_2

/**
 * Both fields are required by queryText: reviewContentId as uuid! and reviewContentType as the
 * PollType! enum.
 */
data class MarkReviewShownMutation(
    val reviewContentId: Any,
    val reviewContentType: PollType
) : t_2<MarkReviewShownMutation.Data> {
    override fun a(): String = "MarkReviewShown"

    @Throws(IOException::class)
    override fun b(writer: g_2, customScalarAdapters: k_2) =
            MarkReviewShownMutationVariablesAdapter.serialize(writer, customScalarAdapters, this)

    override fun d(): String = queryText

    override fun id(): String =
            "704972d715ab97325ce96085916d58fd9a23af420cea9200f48c5fb5bf46ab87"

    override fun c(): b_2<Data> = d_2.d(ShowRatingAdapter)

    /**
     * Nullable, unlike the result of MarkDlcTriggerPartListenedMutation, so callers must handle a
     * null show_Rating.
     */
    data class Data(
        val show_Rating: Show_Rating?
    ) : w_2.a_2
    companion object Document {
        val queryText: String
            get() = """mutation MarkReviewShown(${'$'}reviewContentId: uuid!, ${'$'}reviewContentType: PollType!) { show_Rating(input: { id: ${'$'}reviewContentId type: ${'$'}reviewContentType } ) { id } }"""
    }
    data class Show_Rating(
        val id: Any
    )
}
