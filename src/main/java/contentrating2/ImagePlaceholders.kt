package contentrating2

import ru.dortavo.mtsliveapp.R

/** The review form's art: what the event's image shows while loading or when it can't load. */
object ImagePlaceholders {
    val placeholder = R.drawable.ic_svg_placeholder
}
