package app.collection

/**
 * Data-class equality compares every field, including the nested event.
 */
data class CustomerEvent(
    val id: Any,
    val createDateTimeUtc: Any?,
    val existsPurchases: Boolean?,
    val event: Event?
) {
    /**
     * serviceProviders cannot be null, so an event with no providers holds an empty list.
     */
    data class Event(
        val startDateTime: Any,
        val endDateTime: Any?,
        val venue: Venue?,
        val announcement: Announcement?,
        val serviceProviders: List<ServiceProvider>
    )

    /**
     * The inner serviceProvider may be null, so categoryId is only reachable after a null check.
     */
    data class ServiceProvider(
        val serviceProvider: ServiceProviderCategory?
    )

    data class ServiceProviderCategory(
        val categoryId: Int
    )

    data class Venue(
        val id: Any,
        val title: String,
        val address: String,
        val geolocation: Geolocation?,
        val easixUri: String?,
        val places: List<Place>,
        val whereToEatUri: String?,
    )

    data class Place(
        val externalId: String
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
