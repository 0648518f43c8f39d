package ui.event

import ru.dortavo.mtsliveapp.R

/** The big card's like button icons. */
object ButtonType {
    val likeActive = R.drawable.ic_like_filled
    val likeInactive = R.drawable.ic_like
}
