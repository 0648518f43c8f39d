package app.graphql

import A3.g_2
import app.graphql.adapter.ListenTriggeredPartDlcAdapter
import app.graphql.adapter.MarkDlcTriggerPartListenedMutationVariablesAdapter
import java.io.IOException
import w3.b_2
import w3.d_2
import w3.k_2
import w3.t_2
import w3.w_2

/**
 * Sends one required variable: customerDlcId is declared uuid! (non-null) in queryText, and the
 * variables adapter reads it from this instance.
 */
data class MarkDlcTriggerPartListenedMutation(
    val customerDlcId: Any
) : t_2<MarkDlcTriggerPartListenedMutation.Data> {
    override fun a(): String = "MarkDlcTriggerPartListened"

    /**
     * Variable writing goes through the writer and can fail with IOException.
     */
    @Throws(IOException::class)
    override fun b(writer: g_2, customScalarAdapters: k_2) {
        MarkDlcTriggerPartListenedMutationVariablesAdapter.serialize(writer, customScalarAdapters, this)
    }

    override fun d(): String = queryText

    override fun id(): String =
            "5832296dbb48e3ed4e4769bfecc79982164d6246c6c3a94451cca5c4b2143d7b"

    override fun c(): b_2<Data> = d_2.d(ListenTriggeredPartDlcAdapter)

    data class Data(
        val listen_triggered_part_dlc: Listen_triggered_part_dlc
    ) : w_2.a_2
    companion object Document {
        /**
         * ${'$'} puts a literal dollar sign into the raw string, so the server receives
         * $customerDlcId.
         */
        val queryText: String
            get() = """mutation MarkDlcTriggerPartListened(${'$'}customerDlcId: uuid!) { listen_triggered_part_dlc(customer_dlc_id: ${'$'}customerDlcId) { id } }"""
    }
    data class Listen_triggered_part_dlc(
        val id: Any
    )
}
