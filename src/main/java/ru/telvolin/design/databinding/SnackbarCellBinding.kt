/*
 * Inflates the snackbar cell layout and keeps its container, icon, title and message, so a cell
 * can be filled without further lookups. getRoot is the outer FrameLayout.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of a [ru.telvolin.design.Snackbars] cell (layout design_snackbar_cell). */
class SnackbarCellBinding private constructor(
    private val rootView: FrameLayout,
    val container: ConstraintLayout,
    val icon: ImageView,
    val title: TextView,
    val message: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SnackbarCellBinding {
            // Inflated unattached: whoever shows the cell adds the root to a parent and supplies
            // its layout params.
            val view = inflater.inflate(R.layout.design_snackbar_cell, null, false)
            // The root must be a FrameLayout or the cast throws, and the four ids are looked up
            // under it.
            return SnackbarCellBinding(
                view as FrameLayout,
                view.findViewById(R.id.container),
                view.findViewById(R.id.icon),
                view.findViewById(R.id.title),
                view.findViewById(R.id.message),
            )
        }
    }
}
