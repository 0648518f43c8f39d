/*
 * Inflates the sheet dialog layout once and keeps direct references to its views: the drag handle,
 * the nav bar with back and close IconButtons, the title and header blocks, the card around the
 * fragment container, and the footer. Code that holds this binding reads these fields instead of
 * looking the views up again. getRoot returns the CoordinatorLayout that the caller attaches.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.IconButton

/** The views of [ru.telvolin.design.SheetDialogFragment] (layout design_sheet_dialog). */
class SheetDialogBinding private constructor(
    private val rootView: CoordinatorLayout,
    val content: LinearLayout,
    val handle: View,
    val navBar: FrameLayout,
    val titlesBlock: LinearLayout,
    val title: TextView,
    val subtitle: TextView,
    val headersBlock: LinearLayout,
    val header: TextView,
    val subHeader: TextView,
    val card: CardView,
    val fragmentContainer: FrameLayout,
    val footer: LinearLayout,
    val backIcon: IconButton,
    val closeIcon: IconButton,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SheetDialogBinding {
            // Inflated with no parent, so the root is not attached anywhere and gets its layout
            // params from the view it is later added to.
            val view = inflater.inflate(R.layout.design_sheet_dialog, null, false)
            // Arguments follow the constructor's order. The cast throws ClassCastException if the
            // layout's root is not a CoordinatorLayout, and the backIcon and closeIcon ids must
            // point to IconButton views.
            return SheetDialogBinding(
                view as CoordinatorLayout,
                view.findViewById(R.id.content),
                view.findViewById(R.id.handle),
                view.findViewById(R.id.navBar),
                view.findViewById(R.id.titlesBlock),
                view.findViewById(R.id.title),
                view.findViewById(R.id.subtitle),
                view.findViewById(R.id.headersBlock),
                view.findViewById(R.id.header),
                view.findViewById(R.id.subHeader),
                view.findViewById(R.id.card),
                view.findViewById(R.id.fragmentContainer),
                view.findViewById(R.id.footer),
                view.findViewById(R.id.backIcon),
                view.findViewById(R.id.closeIcon),
            )
        }
    }
}
