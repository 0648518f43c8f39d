package app.collection

/**
 * Data-class equality compares every field, including the nested event.
 */
data class CustomerEvent(
    val id: Any,
    val create_date_time_utc: Any?,
    val existsPurchases: Boolean?,
    val event: Event?
) {
    /**
     * service_providers cannot be null, so an event with no providers holds an empty list.
     */
    data class Event(
        val startDateTime: Any,
        val endDateTime: Any?,
        val venue: Venue?,
        val announcement: Announcement?,
        val service_providers: List<Service_provider>
    )

    /**
     * The inner service_provider may be null, so category_id is only reachable after a null check.
     */
    data class Service_provider(
        val service_provider: Service_provider1?
    )

    data class Service_provider1(
        val category_id: Int
    )

    data class Venue(
        val id: Any,
        val title: String,
        val address: String,
        val geolocation: Geolocation?,
        val easix_uri: String?,
        val places: List<Place>,
        val whereToEatUri: String?,
    )

    data class Place(
        val external_id: String
    )

    data class Announcement(
        val title: String,
        val description: String?,
        val imageUrl: String?,
        val liveId: Any?,
        val category: Category?

    )

    data class Category(val id: Int)



    data class Geolocation(
        val latitude: Double,
        val longitude: Double,
    )
}
