package venuedata

import android.os.Parcelable
import app.content.Venue2
import kotlinx.parcelize.Parcelize

/** A venue as the venue page keeps it in its arguments and shows it before the full venue loads. */
@Parcelize
data class SimpleVenue(
    override val id: Int,
    override val title: String,
    override val imageUrl: String,
    override val address: String,
) : Venue2, Parcelable {
    constructor(venue: Venue2) : this(venue.id, venue.title, venue.imageUrl, venue.address)
}
