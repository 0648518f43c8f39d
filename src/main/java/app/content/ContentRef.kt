/*
 * Marks which content an item points to: a customer event, DLC or venue.
 */
package app.content

sealed interface ContentRef {
    class CustomerEvent(val customerEventId: String) : ContentRef
    class Dlc(val dlcId: String) : ContentRef
    class Venue(val venueId: String) : ContentRef
}
