package databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.NavBar

/**
 * Binding of fragment_navigation, the event-code screen: the hidden code field, a box per
 * character, the error line, the clear button and the loader.
 */
class EventCodeBinding private constructor(
    private val rootView: View,
    val toolbar: NavBar,
    val eventCodeField: EditText,
    val firstDigitText: CheckBox,
    val secondDigitText: CheckBox,
    val thirdDigitText: CheckBox,
    val forthDigitText: CheckBox,
    val invalidCodeText: TextView,
    val clearCodeButton: View,
    val loadingView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = EventCodeBinding(
            view, view.findViewById(R.id.toolbar), view.findViewById(R.id.eventCodeField),
            view.findViewById(R.id.firstDigitText), view.findViewById(R.id.secondDigitText),
            view.findViewById(R.id.thirdDigitText), view.findViewById(R.id.forthDigitText),
            view.findViewById(R.id.invalidCodeText), view.findViewById(R.id.clearCodeButton),
            view.findViewById(R.id.loadingView),
        )
    }
}

/** The event-code fragment's name for the same binding. */
typealias FragmentNavigationBinding = EventCodeBinding
