package venue

import ru.dortavo.mtsliveapp.R

/** The venue image's placeholder, also its error image. */
object VenueResources {
    val imagePlaceholder = R.drawable.venue_placeholder
}
