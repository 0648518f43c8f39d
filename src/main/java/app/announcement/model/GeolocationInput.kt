package app.announcement.model

/** The schema's input GeolocationInput: a point to search near. */
data class GeolocationInput(
    val latitude: Double,
    val longitude: Double,
)

typealias Geolocation = GeolocationInput
