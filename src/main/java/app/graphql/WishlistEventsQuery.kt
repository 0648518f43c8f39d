package app.graphql

import A3.g_2
import app.graphql.adapter.WishlistEventsAdapter
import app.graphql.adapter.WishlistEventsVariablesAdapter
import w3.A_2
import w3.b_2
import w3.d
import w3.k_2
import w3.w_2
import w3.y_2

/**
 * minDate fills the timestamp variable, which the document below uses twice.
 */
data class WishlistEventsQuery(
    val minDate: y_2<Any?> = y_2.a_2
) : A_2<WishlistEventsQuery.Data> {

    companion object {
        /**
         * An entry matches if any of its announcement's events starts at or after $minDate;
         * events(limit: 1, asc) then lists only the earliest such event.
         */
        val document = "query WishlistEvents(\$minDate: timestamp) { wishlistEvent(where: { announcement: { events: { date_time_utc: { _gte: \$minDate }  }  }  } ) { __typename ...WishlistEvent } }  fragment Announcement on Announcement { id title alias description imageUrl liveId category { id } events(limit: 1, where: { date_time_utc: { _gte: \$minDate }  } , order_by: [{ date_time_utc: asc } ]) { startDateTime date_time_offset venue { title } } }  fragment WishlistEvent on app_events_event_customer_wish { announcement { __typename ...Announcement } }"
    }

    override fun d(): String = document

    override fun id(): String = "a53e07c87dce947a8603f0829143a4d9d7d150573a30328db1a44ebfef011446"

    override fun b(writer: g_2, customScalarAdapters: k_2) {
            WishlistEventsVariablesAdapter.encode(writer, customScalarAdapters, this@WishlistEventsQuery)
        }

    override fun a(): String = "WishlistEvents"

    override fun c(): b_2<Data> = WishlistEventsAdapter.d()

    data class Data(
        val wishlistEvent: List<WishlistEvent>
    ) : w_2.a_2

    /**
     * Carries __typename with the fragment fields held in app.collection.WishlistEvent.
     */
    data class WishlistEvent(
        val __typename: String,
        val wishlistEvent: app.collection.WishlistEvent
    )
}
