package app.graphql

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Operation
import apollo.Optional2
import apollo.Query2
import app.graphql.adapter.SplitTestDataAdapter
import app.graphql.adapter.UserSplitInputAdapter
import java.io.IOException
import json.JsonWriter

/**
 * userId is String! in the document, but splitValue is an optional Int, which is why only
 * splitValue is wrapped in Optional2.
 */
data class AbTestsQuery(val userId: String, val splitValue: Optional2<Int>) : Query2<AbTestsQuery.Data> {

    companion object {
        val document = """query AbTests(${'$'}userId: String!, ${'$'}splitValue: Int) { splitTestData(userId: ${'$'}userId, splitValue: ${'$'}splitValue) { splitValue tests { name branchName } } }"""
    }

    override fun name() = "AbTests"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        UserSplitInputAdapter.write(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = Adapters.obj(SplitTestDataAdapter, false)

    override fun document() = document

    override fun id() = "43d5c2dd96915e226552b1c6d164f443b630d871ad9049ce56170a2fa1bd7b4d"

    /**
     * The root field is nullable. When it is present, splitValue is always set, but tests may
     * still be null.
     */
    data class Data(val splitTestData: SplitTestData?) : Operation.Data

    data class SplitTestData(val splitValue: Int, val tests: List<Test>?)

    data class Test(val name: String, val branchName: String)
}
