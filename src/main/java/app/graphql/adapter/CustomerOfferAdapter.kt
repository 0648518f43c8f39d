package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ApplyInvitationCodeMutation
import w3.b_2
import w3.d_2
import w3.k_2

object CustomerOfferAdapter : b_2<ApplyInvitationCodeMutation.ApplyInvitationCodeResult> {
    /**
     * The position of each name is the index u1 returns, so the when branches below depend on this
     * order.
     */
    private val RESPONSE_NAMES = listOf(
        "customer_event_id",
        "special_offer_description",
        "special_offer_name",
        "venue_id",
        "customer_dlc_id"
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): ApplyInvitationCodeMutation.ApplyInvitationCodeResult {
        var customerEventId: Any? = null
        var specialOfferDescription: String? = null
        var specialOfferName: String? = null
        var venueId: Any? = null
        var customerDlcId: Any? = null
        // No field is required. A name that never appears leaves its variable null.
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                // The three ids use the d_2.m adapter and are typed Any?. The two texts use d_2.i.
                0 -> customerEventId = d_2.m.b(reader, customScalarAdapters)
                1 -> specialOfferDescription = d_2.i.b(reader, customScalarAdapters)
                2 -> specialOfferName = d_2.i.b(reader, customScalarAdapters)
                3 -> venueId = d_2.m.b(reader, customScalarAdapters)
                4 -> customerDlcId = d_2.m.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return ApplyInvitationCodeMutation.ApplyInvitationCodeResult(
            customerEventId = customerEventId,
            specialOfferDescription = specialOfferDescription,
            specialOfferName = specialOfferName,
            venueId = venueId,
            customerDlcId = customerDlcId
        )
    }

    /**
     * All five keys are always written, including those whose values are null.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: ApplyInvitationCodeMutation.ApplyInvitationCodeResult) {
        writer.y0("customer_event_id")
        d_2.m.a(writer, customScalarAdapters, value.customerEventId)

        writer.y0("special_offer_description")
        d_2.i.a(writer, customScalarAdapters, value.specialOfferDescription)

        writer.y0("special_offer_name")
        d_2.i.a(writer, customScalarAdapters, value.specialOfferName)

        writer.y0("venue_id")
        d_2.m.a(writer, customScalarAdapters, value.venueId)

        writer.y0("customer_dlc_id")
        d_2.m.a(writer, customScalarAdapters, value.customerDlcId)
    }
}
