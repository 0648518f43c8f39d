/*
 * Builds the af_login analytics event, carrying the customer user id as its only parameter.
 */
package app.auth2

import tracking.AnalyticsEvent

internal class AfLoginEvent(
    override val params: AfLoginParams,
) : AnalyticsEvent {

    override val name: String
        get() = eventName

    private val eventName = "af_login"

    /**
     * A read-only map that delegates to a single-entry mapOf keyed by af_customer_user_id.
     */
    class AfLoginParams(customerUserId: String) :
        Map<String, String> by mapOf(AF_CUSTOMER_USER_ID_KEY to customerUserId) {
        companion object {

            private const val AF_CUSTOMER_USER_ID_KEY = "af_customer_user_id"
        }
    }
}
