/*
 * Holds the views of one appeal row. The bind function looks up each view by id in the given row
 * and stores it in a field, and getRoot returns the row itself.
 */
package app.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** View binding of res/layout/appeal_item.xml: one appeal of the list. */
class AppealItemBinding(
    private val rootView: View,
    val icon: ImageView,
    val serviceName: TextView,
    val theme: TextView,
    val appealNumber: TextView,
    val statusText: TextView,
    val dateText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each field is looked up under its own id, so the view passed in must be a row inflated
         * from the appeal item layout.
         */
        fun bind(view: View) = AppealItemBinding(
            view,
            view.requireView(R.id.icon),
            view.requireView(R.id.serviceName),
            view.requireView(R.id.theme),
            view.requireView(R.id.appealNumber),
            view.requireView(R.id.statusText),
            view.requireView(R.id.dateText),
        )
    }
}
