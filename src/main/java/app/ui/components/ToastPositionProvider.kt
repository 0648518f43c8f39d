package app.ui.components

import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Position provider for the toast popup.
 *
 * Places the toast at the left edge, [toastHeight] above the bottom of the window,
 * moved down by [additionalMargin].
 */
class ToastPositionProvider(
    val toastHeight: Int = 0,
    private val additionalMargin: Int = 0,
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Left edge of the window, toast bottom at the window bottom plus the extra margin
        val x = 0
        // Example: window height 2000, toastHeight 150, margin 20 gives y = 1870. popupContentSize
        // is ignored, so the toast sits flush only when toastHeight matches its real height.
        val y = windowSize.height - toastHeight + additionalMargin

        return IntOffset(x, y)
    }
}
