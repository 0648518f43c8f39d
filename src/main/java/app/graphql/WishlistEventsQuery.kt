/*
 * Defines a query for wishlist entries whose announcement has an event at or after minDate,
 * returning that announcement's next such event. WishlistEventsVariablesAdapter writes the
 * variables, and WishlistEventsAdapter reads the response into Data, whose entries wrap a shared
 * app.collection.WishlistEvent model.
 */
package app.graphql

import app.graphql.adapter.WishlistEventsAdapter
import app.graphql.adapter.WishlistEventsVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * minDate defaults to Optional.Absent, so WishlistEventsQuery() can be built with no arguments.
 */
data class WishlistEventsQuery(
    val minDate: Optional<Any?> = Optional.Absent
) : Query<WishlistEventsQuery.Data> {

    override fun rootField() = queryRootField

    companion object {
        /**
         * $minDate is used twice, once in the outer where filter and once in the Announcement
         * fragment's events selection. With limit 1 and ascending date_time_utc, that selection
         * returns only the earliest event at or after minDate.
         */
        val document = "query WishlistEvents(\$minDate: timestamp) { wishlistEvent(where: { announcement: { events: { date_time_utc: { _gte: \$minDate }  }  }  } ) { __typename ...WishlistEvent } }  fragment Announcement on Announcement { id title alias description imageUrl liveId category { id } events(limit: 1, where: { date_time_utc: { _gte: \$minDate }  } , order_by: [{ date_time_utc: asc } ]) { startDateTime date_time_offset venue { title } } }  fragment WishlistEvent on app_events_event_customer_wish { announcement { __typename ...Announcement } }"
    }

    override fun document(): String = document

    override fun id(): String = "a53e07c87dce947a8603f0829143a4d9d7d150573a30328db1a44ebfef011446"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
            WishlistEventsVariablesAdapter.toJson(writer, customScalarAdapters, this@WishlistEventsQuery)
        }

    override fun name(): String = "WishlistEvents"

    override fun adapter(): Adapter<Data> = WishlistEventsAdapter.obj()

    data class Data(
        val wishlistEvent: List<WishlistEvent>
    ) : Query.Data

    /**
     * The fully qualified type keeps the fragment model apart from this nested class of the same
     * name.
     */
    data class WishlistEvent(
        val __typename: String,
        val wishlistEvent: app.collection.WishlistEvent
    )
}
