package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.AbTestsQuery.NameBranch
import app.graphql.AbTestsQuery.SplitTestData
import w3.b_2
import w3.d_2
import w3.k_2

object SplitValueTestsAdapter : b_2<SplitTestData> {
    private val responseNames: List<String> = listOf(
            "splitValue",
            "tests",
    )

    /**
     * splitValue is required. tests may be null and may hold null entries, matching its declared
     * type.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): SplitTestData {
        var splitValue: Int? = null
        var tests: List<NameBranch?>? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> splitValue = d_2.b.b(reader, customScalarAdapters)
                1 -> tests =
                        d_2.b(d_2.a(d_2.b(d_2.d(NameBranchAdapter)))).b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // Without splitValue the !! throws NullPointerException. tests passes through unchanged,
        // so callers must handle null.
        return SplitTestData(
                splitValue = splitValue!!,
                tests = tests,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: SplitTestData) {
        writer.y0("splitValue")
        d_2.b.a(writer, customScalarAdapters, value.splitValue)
        writer.y0("tests")
        d_2.b(d_2.a(d_2.b(d_2.d(NameBranchAdapter)))).a(writer, customScalarAdapters,
                value.tests)
    }
}
