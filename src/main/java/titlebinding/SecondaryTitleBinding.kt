/*
 * Binds the three text views of a secondary title after inflating its merge layout straight into
 * the given parent.
 */
package titlebinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of [ru.telvolin.design.SecondaryTitle] (merge layout design_secondary_title), inflated into the title itself. */
class SecondaryTitleBinding private constructor(
    private val rootView: ViewGroup,
    val titleView: TextView,
    val textCounter: TextView,
    val actionLabel: TextView,
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SecondaryTitleBinding {
            // Inflating with a parent attaches the merge layout's children to it, so the views are
            // found in the parent and the parent serves as root.
            inflater.inflate(R.layout.design_secondary_title, parent)
            return SecondaryTitleBinding(
                parent,
                parent.findViewById(R.id.secondary_title_text),
                parent.findViewById(R.id.secondary_title_counter),
                parent.findViewById(R.id.secondary_title_action),
            )
        }
    }
}
