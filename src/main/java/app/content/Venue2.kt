package app.content

/** A venue where an event takes place. */
interface Venue2 {
    val id: Int
    val title: String
    val imageUrl: String
    val address: String
}

typealias EventVenue = Venue2
