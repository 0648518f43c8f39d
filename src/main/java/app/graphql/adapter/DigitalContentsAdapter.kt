package app.graphql.adapter

import app.graphql.DlcsQuery.Data
import app.graphql.DlcsQuery.DigitalContents
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Top-level Data holding only digitalContents, which is adapted by ItemsAdapter2.
 */
class DigitalContentsAdapter private constructor() :
    b_2<Data> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): Data {
        var digitalContents: DigitalContents? = null

        while (true) {
            when (reader.u1(responseKeys)) {
                0 -> digitalContents = d_2.b(d_2.d(
                    ItemsAdapter2.instance)).b(
                    reader,
                    customScalarAdapters
                )
                else  -> {
                    // digitalContents stays null when its key is absent; no field is required.
                    return Data(digitalContents = digitalContents)
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: Data,
    ) {
        // This key must equal the responseKeys entry for written output to read back.
        writer.y0("digitalContents")
        d_2.b(d_2.d(
            ItemsAdapter2.instance)).a(
            writer, customScalarAdapters,
            value.digitalContents
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("digitalContents")
        val instance = DigitalContentsAdapter()
    }
}
