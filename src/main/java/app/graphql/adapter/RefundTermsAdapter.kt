package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RefundTermsQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level Data for RefundTermsQuery, with a single optional field parsed by
 * RefundDetailsAdapter.
 */
internal object RefundTermsAdapter : b_2<RefundTermsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "refundTerms",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): RefundTermsQuery.Data {
        var refundTerms: RefundTermsQuery.RefundTerms? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> refundTerms = d_2.b(d_2.d(RefundDetailsAdapter, false)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // refundTerms is not forced with !!, so Data is still built when the field is absent.
        return RefundTermsQuery.Data(
            refundTerms = refundTerms,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: RefundTermsQuery.Data,
    ) {
        writer.y0("refundTerms")
        // Keep this adapter chain the same as the one in b, so written data reads back into the
        // same types.
        d_2.b(d_2.d(RefundDetailsAdapter, false)).a(writer, customScalarAdapters, value.refundTerms)
    }
}
