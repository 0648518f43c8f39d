package uikit

import androidx.compose.ui.Alignment

/** Where the venue page puts its toast. */
object ToastPosition {
    fun bottom(): Alignment = Alignment.BottomCenter
}
