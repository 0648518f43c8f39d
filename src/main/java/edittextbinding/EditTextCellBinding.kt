/*
 * Holds typed references to the cell text field's child views, found once by id right after the
 * layout is inflated. Callers then read the views as properties instead of looking each one up
 * again. The constructor is private, so a binding can only come from the companion's inflate.
 */
package edittextbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import ru.dortavo.mtsliveapp.R

/** The views of the cell text field (layout design_edit_text_cell; ru.telvolin.design.EditTextCell). */
class EditTextCellBinding private constructor(
    private val rootView: LinearLayout,
    val topLabelContainer: LinearLayout,
    val topLabel: TextView,
    val optionalLabel: TextView,
    val inputLayout: TextInputLayout,
    val editText: AppCompatEditText,
    val stateIcon: ImageView,
    val disabledStateIcon: ImageView,
    val actionIcon: ImageView,
    val clearIcon: ImageView,
    val copyIcon: ImageView,
    val dropdownIcon: ImageView,
    val passwordVisibilityIcon: ImageView,
    val bottomLabel: TextView,
) : ViewBinding {
    /**
     * The root is the inflated LinearLayout itself, handed out as a plain View, the type the
     * ViewBinding interface declares.
     */
    override fun getRoot(): View = rootView

    /**
     * The companion offers only inflating; it has no variant that binds a view that already
     * exists.
     */
    companion object {
        /**
         * The layout is inflated without a parent, so the root gets no layout params from a
         * container; the caller has to add getRoot() to its own parent.
         */
        fun inflate(inflater: LayoutInflater): EditTextCellBinding {
            // The cast requires the layout's root element to be a LinearLayout; any other root
            // makes this line throw a ClassCastException.
            val root = inflater.inflate(R.layout.design_edit_text_cell, null, false) as LinearLayout
            // All views are passed by position, and several of them share the ImageView type. The
            // argument order must follow the constructor's parameters, because swapping two icons
            // would still compile but bind the wrong view.
            return EditTextCellBinding(
                root,
                root.findViewById(R.id.topLabelContainer),
                root.findViewById(R.id.topLabel),
                root.findViewById(R.id.optionalLabel),
                root.findViewById(R.id.inputLayout),
                root.findViewById(R.id.editText),
                root.findViewById(R.id.stateIcon),
                root.findViewById(R.id.disabledStateIcon),
                root.findViewById(R.id.actionIcon),
                root.findViewById(R.id.clearIcon),
                root.findViewById(R.id.copyIcon),
                root.findViewById(R.id.dropdownIcon),
                root.findViewById(R.id.passwordVisibilityIcon),
                root.findViewById(R.id.bottomLabel),
            )
        }
    }
}
