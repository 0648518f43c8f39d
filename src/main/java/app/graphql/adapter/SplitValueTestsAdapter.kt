/*
 * Reads and writes the SplitTestData of AbTestsQuery: a required splitValue integer and an
 * optional list of tests. fromJson matches the keys in any order, and toJson writes them back in
 * responseNames order. Each test object goes through NameBranchAdapter wrapped with obj().
 */
package app.graphql.adapter

import app.graphql.AbTestsQuery.Test
import app.graphql.AbTestsQuery.SplitTestData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SplitValueTestsAdapter : Adapter<SplitTestData> {
    private val responseNames: List<String> = listOf(
            "splitValue",
            "tests",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SplitTestData {
        var splitValue: Int? = null
        var tests: List<Test?>? = null

        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> splitValue = IntAdapter.fromJson(reader, customScalarAdapters)
                // The list may be null, and each entry may also be null, so a response like [null,
                // {...}] keeps the null entry in its place.
                1 -> tests =
                        NameBranchAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // splitValue has no default: without it, splitValue!! throws, even when tests was read.
        return SplitTestData(
                splitValue = splitValue!!,
                tests = tests,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SplitTestData) {
        writer.name("splitValue")
        IntAdapter.toJson(writer, customScalarAdapters, value.splitValue)
        writer.name("tests")
        // A null tests list is written as an explicit JSON null.
        NameBranchAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
                value.tests)
    }
}
