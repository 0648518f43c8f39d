package palette

import androidx.compose.ui.graphics.Color

/** Tints of the event screen's rating marks. Written from its callers (eventdetail's Rating, RatePanel). */
object ColorMaterialFilter {
    /** The gold of a rating star. */
    fun ratingStar(): Color = Color(0xFFFFB800)
}
