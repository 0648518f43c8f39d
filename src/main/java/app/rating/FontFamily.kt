package app.rating

import ru.dortavo.mtsliveapp.R

/** The rating sheet's dialog theme. */
internal object FontFamily {
    val ratingDialogTheme: Int = R.style.ThemeOverlay_App_BottomSheetDialog
}
