package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.AbTestsQuery
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object SplitTestDataAdapter : b_2<AbTestsQuery.AbTestsData> {
    private val RESPONSE_NAMES = listOf(
        "splitTestData",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): AbTestsQuery.AbTestsData {
        var _splitTestData: AbTestsQuery.SplitTestData? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _splitTestData = d_2.b(d_2.d(SplitValueTestsAdapter)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // splitTestData stays null when its key never appears, because there is no required-field
        // check.
        return AbTestsQuery.AbTestsData(
            splitTestData = _splitTestData,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: AbTestsQuery.AbTestsData,
    ) {
        // The field is written even when null, using the same adapter chain as the read branch.
        writer.y0("splitTestData")
        d_2.b(d_2.d(SplitValueTestsAdapter)).a(writer, customScalarAdapters, value.splitTestData)
    }
}
