/*
 * Lists the navigation targets the feed-event screen can emit as NavEvent values, two of them
 * carrying a phone number or URL.
 */
package feedevent

import navigation.NavEvent

sealed interface Destination : NavEvent {

    object Start : Destination

    object Back : Destination

    class Phone(val phoneNumber: String) : Destination

    class Web(val url: String) : Destination

    object Close : Destination

    object MyOrders : Destination
}
