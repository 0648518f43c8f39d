package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.AddDlcMutation
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level data of AddDlcMutation. The nested object is delegated to DlcInfoAdapter for both
 * reading and writing.
 */
object CreateCustomerDlcAdapter : b_2<AddDlcMutation.Data> {
    override fun b(reader: f_2, customScalarAdapters: k_2): AddDlcMutation.Data {
        var createCustomerDlc: AddDlcMutation.CreateCustomerDlc? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> createCustomerDlc = d_2.b(d_2.d(DlcInfoAdapter)).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // createCustomerDlc may stay null when absent. Once it is present, DlcInfoAdapter still
        // requires its id and createDateTimeUtc.
        return AddDlcMutation.Data(
            createCustomerDlc = createCustomerDlc
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: AddDlcMutation.Data) {
        writer.y0("createCustomerDlc")
        d_2.b(d_2.d(DlcInfoAdapter)).a(writer, customScalarAdapters, value.createCustomerDlc)
    }

    private val RESPONSE_NAMES = listOf("createCustomerDlc")
}
