/*
 * Maps the DigitalContents object of DlcsWithCustomerDlcsQuery to and from JSON. Its only field,
 * items, is a nullable list, and TypedFragmentAdapter handles each element.
 */
package app.graphql.adapter

import app.graphql.DlcsWithCustomerDlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter3 : Adapter<DlcsWithCustomerDlcsQuery.DigitalContents> {
    private val RESPONSE_NAMES = listOf(
        "items"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DlcsWithCustomerDlcsQuery.DigitalContents {
        var items: List<DlcsWithCustomerDlcsQuery.DigitalContentItem>? = null

        // Field order in the JSON does not matter. If items appears twice, the later value
        // overwrites the earlier one, and if it is missing, items stays null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The list may be null but its elements may not, and obj(true) buffers each
                // element so the element adapter can rewind.
                0 -> items = TypedFragmentAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return DlcsWithCustomerDlcsQuery.DigitalContents(
                items = items
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DlcsWithCustomerDlcsQuery.DigitalContents) {
        writer.name("items")
        TypedFragmentAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
