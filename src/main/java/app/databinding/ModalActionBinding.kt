/*
 * Inflates the modal action layout and keeps its top-level RecyclerView, which serves both as the
 * action list and as the binding's root, so getRoot and recyclerView return the same view.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of [app.ui.modal.ModalActionFragment] (layout modal_action): the list of actions. */
class ModalActionBinding private constructor(val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = recyclerView

    companion object {
        /**
         * The inflated view is cast to RecyclerView, so the layout's top-level view must be a
         * RecyclerView or this call ends in ClassCastException.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ModalActionBinding =
            ModalActionBinding(inflater.inflate(R.layout.modal_action, parent, attachToParent) as RecyclerView)
    }
}
