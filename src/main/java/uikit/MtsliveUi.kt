package uikit

import ru.dortavo.mtsliveapp.R

/** Drawable ids of the UI kit that the event screen's rating shows. Written from its caller (eventdetail's Rating). */
object MtsliveUi {
    val icRatingStar: Int = R.drawable.ic_rating_star
}
