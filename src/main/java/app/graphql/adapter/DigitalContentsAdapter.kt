/*
 * Maps the Data of DlcsQuery to and from JSON; its single nullable digitalContents field is read
 * and written through ItemsAdapter2 wrapped with obj() and nullable(), and both directions use the
 * same chain so output can be read back.
 */
package app.graphql.adapter

import app.graphql.DlcsQuery.Data
import app.graphql.DlcsQuery.DigitalContents
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DigitalContentsAdapter :
    Adapter<Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Data {
        var digitalContents: DigitalContents? = null

        // Loops until selectName gives a value other than 0, meaning no further listed field is
        // left; index 0 must keep matching the position of "digitalContents" in responseKeys.
        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> digitalContents = ItemsAdapter2.obj().nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                else  -> {
                    return Data(digitalContents = digitalContents)
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("digitalContents")
        ItemsAdapter2.obj().nullable().toJson(
            writer, customScalarAdapters,
            value.digitalContents
        )
    }

        private val responseKeys: List<String> =
            listOf("digitalContents")
}
