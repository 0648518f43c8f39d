package contentrating

import ru.dortavo.mtsliveapp.R

/** The rating sheet's art: what shows when the content's image can't be loaded. */
object ContentRatingImages {
    val placeholder = R.drawable.ic_placeholder
}
