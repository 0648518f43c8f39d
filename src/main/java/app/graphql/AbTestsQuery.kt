/*
 * Describes the AbTests GraphQL query for Apollo. The constructor holds its two variables,
 * serializeVariables writes them through UserSplitInputAdapter, and adapter() reads the response
 * into the nested Data, SplitTestData and Test classes.
 */
package app.graphql

import app.graphql.adapter.SplitTestDataAdapter
import app.graphql.adapter.UserSplitInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * userId is String! in the document, but splitValue is an optional Int, which is why only
 * splitValue is wrapped in Optional.
 */
data class AbTestsQuery(val userId: String, val splitValue: Optional<Int?>) : Query<AbTestsQuery.Data> {

    override fun rootField() = queryRootField

    companion object {
        /**
         * Each ${'$'} emits a literal dollar sign inside the raw string, so the sent text reads
         * $userId and $splitValue. The selection set must match the properties of SplitTestData
         * and Test.
         */
        val document = """query AbTests(${'$'}userId: String!, ${'$'}splitValue: Int) { splitTestData(userId: ${'$'}userId, splitValue: ${'$'}splitValue) { splitValue tests { name branchName } } }"""
    }

    override fun name() = "AbTests"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        UserSplitInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = SplitTestDataAdapter.obj()

    override fun document() = document

    override fun id() = "43d5c2dd96915e226552b1c6d164f443b630d871ad9049ce56170a2fa1bd7b4d"

    data class Data(val splitTestData: SplitTestData?) : Query.Data

    /**
     * splitValue is non-null in the response even though it is optional as a variable. tests may
     * be null, and so may each entry, so callers check both.
     */
    data class SplitTestData(val splitValue: Int, val tests: List<Test?>?)

    data class Test(val name: String, val branchName: String)
}
