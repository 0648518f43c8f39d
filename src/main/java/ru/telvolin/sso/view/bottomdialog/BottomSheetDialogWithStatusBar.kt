/*
 * Bottom sheet dialog that, once attached to its window, sets the status bar icons from the
 * owner's theme: dark icons on a light theme and light icons on a dark one.
 */
package ru.telvolin.sso.view.bottomdialog

import android.content.Context
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.sso.utils.BlurViewUtils

internal class BottomSheetDialogWithStatusBar(
    private val owner: BaseBottomDialog,
    context: Context,
    theme: Int
) : BottomSheetDialog(context, theme) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The owner must already have a view and a context, since requireView and requireContext
        // throw otherwise.
        val windowInsetsController = WindowInsetsControllerCompat(window!!, owner.requireView())
        windowInsetsController.isAppearanceLightStatusBars = !with(BlurViewUtils) { owner.requireContext().isDarkTheme }
    }
}
