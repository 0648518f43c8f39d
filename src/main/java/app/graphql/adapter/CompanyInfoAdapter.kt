package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RefundTermsQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Payee for RefundTermsQuery. Unlike the other adapters here, this object is public.
 */
public object CompanyInfoAdapter : b_2<RefundTermsQuery.Payee> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "address",
        "emails",
        "inn",
        "phones",
        "title",
    )

    public override fun b(reader: f_2, customScalarAdapters: k_2): RefundTermsQuery.Payee {
        var address: String? = null
        var emails: List<String>? = null
        var inn: String? = null
        var phones: List<String>? = null
        var title: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> address = d_2.a.b(reader, customScalarAdapters)
                // emails and phones are List<String>, so neither the list nor its entries are
                // nullable in the type.
                1 -> emails = d_2.a(d_2.a).b(reader, customScalarAdapters)
                2 -> inn = d_2.a.b(reader, customScalarAdapters)
                3 -> phones = d_2.a(d_2.a).b(reader, customScalarAdapters)
                4 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // All five fields are required. An empty emails or phones list passes, but a missing or
        // null one throws NullPointerException and fails the whole Payee.
        return RefundTermsQuery.Payee(
            address = address!!,
            emails = emails!!,
            inn = inn!!,
            phones = phones!!,
            title = title!!
        )
    }

    public override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        `value`: RefundTermsQuery.Payee,
    ) {
        // Fields are written in the same order as RESPONSE_NAMES.
        writer.y0("address")
        d_2.a.a(writer, customScalarAdapters, value.address)
        writer.y0("emails")
        d_2.a(d_2.a).a(writer, customScalarAdapters,
                value.emails)
        writer.y0("inn")
        d_2.a.a(writer, customScalarAdapters, value.inn)
        writer.y0("phones")
        d_2.a(d_2.a).a(writer, customScalarAdapters,
                value.phones)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }
}
