/*
 * Wraps the inflated round button layout and exposes its card, image and label for direct use.
 * inflate is the only way to build one, and getRoot gives the LinearLayout that the caller must
 * add to a parent.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of [ru.telvolin.design.RoundButton] (layout design_round_button). */
class RoundButtonBinding private constructor(
    private val rootView: LinearLayout,
    val card: CardView,
    val imageView: ImageView,
    val label: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): RoundButtonBinding {
            // No parent and attachToRoot false: the root comes back unattached, and its layout
            // params are left to whoever adds it.
            val view = inflater.inflate(R.layout.design_round_button, null, false)
            return RoundButtonBinding(
                view as LinearLayout,
                view.findViewById(R.id.round_button_card),
                view.findViewById(R.id.round_button_image),
                view.findViewById(R.id.round_button_label),
            )
        }
    }
}
