package app.graphql

import app.announcement.model.PollType
import app.graphql.adapter.ReviewContentInputAdapter
import app.graphql.adapter.SetRatingAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * rate and message are nullable in the document, so they are wrapped in Optional, while the two
 * ids are required. rate is Any because Byte is not a built-in GraphQL scalar.
 */
data class RateContentMutation(
    val reviewContentId: Any,
    val reviewContentType: PollType,
    val rate: Optional<Any?>,
    val message: Optional<String?>
) : Mutation<RateContentMutation.Data> {

    override fun rootField() = mutationRootField

    companion object {
        val document = """mutation RateContent(${'$'}reviewContentId: uuid!, ${'$'}reviewContentType: PollType!, ${'$'}rate: Byte, ${'$'}message: String) { set_Rating(input: { id: ${'$'}reviewContentId type: ${'$'}reviewContentType rate: ${'$'}rate message: ${'$'}message } ) { id customer_id rate message } }"""
    }

    override fun name() = "RateContent"

    override fun document() = document

    override fun adapter(): Adapter<Data> = SetRatingAdapter.obj()

    override fun id() = "64b4a80120bb44faaccd07659ea1c3ffae4b2cc29a45dbecf05786abd773d85f"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // One adapter writes all four variables, so it must change when a constructor property is
        // added or renamed.
        ReviewContentInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * setRating may come back null; rate and message are nullable as well.
     */
    data class Data(
        val setRating: Set_Rating?
    ) : Mutation.Data

    data class Set_Rating(
        val id: Any,
        val customerId: Any,
        val rate: Any?,
        val message: String?
    )
}
