/*
 * Inflates the banner layout and gathers its containers, texts, exit icon and buttons into typed
 * fields for the banner widget. Only inflate creates an instance. The root LinearLayout is passed
 * as both rootView and contentContainer, so those two fields are the same view.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton

/** The views of [ru.telvolin.design.Banner] (layout design_banner). */
class BannerBinding private constructor(
    private val rootView: LinearLayout,
    val contentContainer: LinearLayout,
    val messageContainer: LinearLayout,
    val title: TextView,
    val text: TextView,
    val exitIcon: ImageView,
    val buttonsContainer: LinearLayout,
    val negativeButton: Button,
    val positiveButton: Button,
    val cancelButton: IconButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): BannerBinding {
            // Inflated with no parent and unattached, so the caller must add the root to a
            // hierarchy; the cast throws if the layout's root is not a LinearLayout.
            val view = inflater.inflate(R.layout.design_banner, null, false) as LinearLayout
            // Arguments must follow the constructor's order. A lookup that finds no view yields
            // null, which fails at the matching non-null parameter.
            return BannerBinding(
                view,
                view,
                view.findViewById(R.id.messageContainer),
                view.findViewById(R.id.title),
                view.findViewById(R.id.text),
                view.findViewById(R.id.exitIcon),
                view.findViewById(R.id.buttonsContainer),
                view.findViewById(R.id.negativeButton),
                view.findViewById(R.id.positiveButton),
                view.findViewById(R.id.cancelButton),
            )
        }
    }
}
