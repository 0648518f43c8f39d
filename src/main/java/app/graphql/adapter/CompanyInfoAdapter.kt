/*
 * Maps the payee block of RefundTermsQuery to and from JSON. It holds three plain strings plus two
 * string arrays, emails and phones. fromJson collects each field into a nullable local as it
 * appears and then requires all five when it builds RefundTermsQuery.Payee. toJson writes them
 * back in the order of RESPONSE_NAMES.
 */
package app.graphql.adapter

import app.graphql.RefundTermsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

public object CompanyInfoAdapter : Adapter<RefundTermsQuery.Payee> {
    /**
     * This order fixes the indices used by the when branches in fromJson, so inserting a name here
     * shifts every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "address",
        "emails",
        "inn",
        "phones",
        "title",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundTermsQuery.Payee {
        var address: String? = null
        var emails: List<String>? = null
        var inn: String? = null
        var phones: List<String>? = null
        var title: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> address = StringAdapter.fromJson(reader, customScalarAdapters)
                // Unlike the list adapters in the other files, this one has no nullable() wrapper,
                // so the result is a List<String> with no null entries. An empty array [] gives an
                // empty list.
                1 -> emails = StringAdapter.list().fromJson(reader, customScalarAdapters)
                2 -> inn = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> phones = StringAdapter.list().fromJson(reader, customScalarAdapters)
                4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // All five fields are mandatory, and an absent one throws NullPointerException through !!.
        return RefundTermsQuery.Payee(
            address = address!!,
            emails = emails!!,
            inn = inn!!,
            phones = phones!!,
            title = title!!
        )
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: RefundTermsQuery.Payee,
    ) {
        writer.name("address")
        StringAdapter.toJson(writer, customScalarAdapters, value.address)
        writer.name("emails")
        StringAdapter.list().toJson(writer, customScalarAdapters,
                value.emails)
        writer.name("inn")
        StringAdapter.toJson(writer, customScalarAdapters, value.inn)
        writer.name("phones")
        StringAdapter.list().toJson(writer, customScalarAdapters,
                value.phones)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
