/*
 * Inflates the input layout and gathers its labels, edit text, three icon buttons, disabled icon
 * and bottom label into typed fields for the input widget. Only inflate creates an instance. Each
 * field other than the root comes from its own id lookup under that root.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.IconButton

/** The views of [ru.telvolin.design.Input] (layout design_input). */
class InputBinding private constructor(
    private val rootView: LinearLayout,
    val topLabelContainer: LinearLayout,
    val topLabelTextView: TextView,
    val optionalLabelTextView: TextView,
    val editText: AppCompatEditText,
    val editButton: IconButton,
    val stateButton: IconButton,
    val actionButton: IconButton,
    val disabledInputIcon: ImageView,
    val bottomLabelTextView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): InputBinding {
            // Inflated with no parent and unattached, so the caller adds the root to its own
            // hierarchy; the cast throws ClassCastException if the layout's root is not a
            // LinearLayout.
            val view = inflater.inflate(R.layout.design_input, null, false) as LinearLayout
            // Arguments must follow the constructor's order. A missing id yields null, which fails
            // at the matching non-null parameter.
            return InputBinding(
                view,
                view.findViewById(R.id.inputTopLabelContainer),
                view.findViewById(R.id.inputTopLabel),
                view.findViewById(R.id.inputOptionalLabel),
                view.findViewById(R.id.inputEditText),
                view.findViewById(R.id.inputEditButton),
                view.findViewById(R.id.inputStateButton),
                view.findViewById(R.id.inputActionButton),
                view.findViewById(R.id.inputDisabledIcon),
                view.findViewById(R.id.inputBottomLabel),
            )
        }
    }
}
