/*
 * Defines a GraphQL mutation that sends one customer_dlc_id variable and reads back only the id of
 * the listen_triggered_part_dlc result. Apollo calls serializeVariables to write the variables,
 * sends either the text from document() or the hash from id(), and parses the response through
 * adapter() into Data. Data holds one non-null Listen_triggered_part_dlc whose only field is id.
 */
package app.graphql

import app.graphql.adapter.ListenTriggeredPartDlcAdapter
import app.graphql.adapter.MarkDlcTriggerPartListenedMutationVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class MarkDlcTriggerPartListenedMutation(
    val customerDlcId: Any
) : Mutation<MarkDlcTriggerPartListenedMutation.Data> {
    override fun rootField() = mutationRootField

    override fun name(): String = "MarkDlcTriggerPartListened"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The adapter receives this whole instance. Because customerDlcId is typed Any, nothing
        // here checks that the value fits the uuid! variable type.
        MarkDlcTriggerPartListenedMutationVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun document(): String = queryText

    /**
     * In Apollo this hash identifies the operation text for persisted queries, so it has to stay
     * in step with queryText. Editing the query text without updating this value makes the two
     * disagree.
     */
    override fun id(): String =
            "5832296dbb48e3ed4e4769bfecc79982164d6246c6c3a94451cca5c4b2143d7b"

    override fun adapter(): Adapter<Data> = ListenTriggeredPartDlcAdapter.obj()

    data class Data(
        val listenTriggeredPartDlc: Listen_triggered_part_dlc
    ) : Mutation.Data
    companion object Document {
        val queryText: String
            get() = """mutation MarkDlcTriggerPartListened(${'$'}customerDlcId: uuid!) { listen_triggered_part_dlc(customer_dlc_id: ${'$'}customerDlcId) { id } }"""
    }
    data class Listen_triggered_part_dlc(
        val id: Any
    )
}
