/*
 * Describes a navigation destination for the customer event screen. It is built either from a
 * loaded event or from just its id with optional link options, and it passes those values to
 * CustomerEventFragment when a fragment is requested.
 */
package customerevent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.CustomerEvent
import app.deeplink.AppLink2
import navigation.HasLifecycle

class CustomerEventDestination private constructor(
    private val customerEventId: String,
    private val customerEvent: CustomerEvent?,
    private val options: AppLink2? = null,
) : HasLifecycle {
    /**
     * Every instance reports this same key, whatever the event id.
     */
    private val routeName = "customer_event"

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The event is null when built from an id, and the options are null when built from an
        // event.
        return CustomerEventFragment.create(customerEventId, customerEvent, options)
    }

    override fun screenKey(): String {
        return routeName
    }

    companion object {
        fun fromCustomerEvent(customerEvent: CustomerEvent) =
            CustomerEventDestination(customerEvent.id, customerEvent)

        fun fromCustomerEventId(customerEventId: String, options: AppLink2? = null): CustomerEventDestination {
            return CustomerEventDestination(customerEventId, null, options)
        }
    }

    /** The factory under the name the entity-code coordinators call. */
    object FACTORY {
        /**
         * This delegates to fromCustomerEventId, so both entry points build identical
         * destinations.
         */
        fun create(customerEventId: String, options: AppLink2? = null) = fromCustomerEventId(customerEventId, options)
    }
}
