/*
 * Maps the apply_invitation_code object of ApplyInvitationCodeMutation to and from JSON. fromJson
 * fills five local variables as selectName reports each known key, in whatever order they arrive.
 * It builds the result once no further known key is found. No field is required, so an empty
 * object yields a result with all five values null. toJson writes the same five snake_case keys
 * back.
 */
package app.graphql.adapter

import app.graphql.ApplyInvitationCodeMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CustomerOfferAdapter : Adapter<ApplyInvitationCodeMutation.Apply_invitation_code> {
    /**
     * Positions in this list are the indices selectName returns, so the when branches must keep
     * the same order: customer_event_id is 0 and customer_dlc_id is 4.
     */
    private val RESPONSE_NAMES = listOf(
        "customer_event_id",
        "special_offer_description",
        "special_offer_name",
        "venue_id",
        "customer_dlc_id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyInvitationCodeMutation.Apply_invitation_code {
        var customerEventId: Any? = null
        var specialOfferDescription: String? = null
        var specialOfferName: String? = null
        var venueId: Any? = null
        var customerDlcId: Any? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The three ids use the NullableAnyAdapter adapter and are typed Any?. The two texts use NullableStringAdapter.
                0 -> customerEventId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> specialOfferDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> specialOfferName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> venueId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> customerDlcId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Missing keys stay null instead of failing, and a key sent twice keeps its last value.
        return ApplyInvitationCodeMutation.Apply_invitation_code(
            customerEventId = customerEventId,
            specialOfferDescription = specialOfferDescription,
            specialOfferName = specialOfferName,
            venueId = venueId,
            customerDlcId = customerDlcId
        )
    }

    /**
     * Keys are written in a fixed order regardless of the order they were read in. Null values are
     * written as JSON null rather than left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyInvitationCodeMutation.Apply_invitation_code) {
        writer.name("customer_event_id")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.customerEventId)

        writer.name("special_offer_description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.specialOfferDescription)

        writer.name("special_offer_name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.specialOfferName)

        writer.name("venue_id")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.venueId)

        writer.name("customer_dlc_id")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.customerDlcId)
    }
}
