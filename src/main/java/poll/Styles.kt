package poll

import ru.dortavo.mtsliveapp.R

/** The poll sheet's dialog theme and window animation. */
internal object Styles {
    val sheetTheme: Int = R.style.ThemeOverlay_App_BottomSheetDialog
    val windowAnimation: Int = R.style.BottomSheetDialogAnimation
}
