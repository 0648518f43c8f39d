package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.AddDlcMutation
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes the createCustomerDlc object of AddDlcMutation. The writer emits keys in the
 * same order as RESPONSE_NAMES.
 */
object DlcInfoAdapter : b_2<AddDlcMutation.CreateCustomerDlc> {
    override fun b(reader: f_2, customScalarAdapters: k_2): AddDlcMutation.CreateCustomerDlc {
        var id: Any? = null
        var createDateTimeUtc: Any? = null
        var dlc: AddDlcMutation.Dlc? = null

        // Each branch number is the position of its key in RESPONSE_NAMES. Any result outside 0..2
        // ends the loop.
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> createDateTimeUtc = d_2.g.b(reader, customScalarAdapters)
                2 -> dlc = d_2.b(d_2.d(InfoPageDataAdapter)).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing id or createDateTimeUtc throws NullPointerException here. dlc may stay null.
        return AddDlcMutation.CreateCustomerDlc(
            id = id!!,
            createDateTimeUtc = createDateTimeUtc!!,
            dlc = dlc
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: AddDlcMutation.CreateCustomerDlc) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
        writer.y0("createDateTimeUtc")
        d_2.g.a(writer, customScalarAdapters, value.createDateTimeUtc)
        writer.y0("dlc")
        d_2.b(d_2.d(InfoPageDataAdapter)).a(writer, customScalarAdapters, value.dlc)
    }

    private val RESPONSE_NAMES = listOf("id", "createDateTimeUtc", "dlc")
}
