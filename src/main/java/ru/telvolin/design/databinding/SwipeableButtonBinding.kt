/*
 * Inflates the swipeable button layout and holds its parts: the overlay and message, and the thumb
 * FrameLayout with its icon and progress bar. The thumb is exposed under the name swipeableButton.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of [ru.telvolin.design.SwipeableButton] (layout design_swipeable_button). */
class SwipeableButtonBinding private constructor(
    private val rootView: FrameLayout,
    val overlay: View,
    val message: TextView,
    val swipeableButton: FrameLayout,
    val swipeableButtonIcon: ImageView,
    val swipeableButtonProgressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SwipeableButtonBinding {
            // No parent and attachToRoot false, so the caller attaches the root.
            val view = inflater.inflate(R.layout.design_swipeable_button, null, false)
            // Order matters here: the swipeable_button_thumb view is passed as swipeableButton.
            // The root cast throws if the layout's root is not a FrameLayout.
            return SwipeableButtonBinding(
                view as FrameLayout,
                view.findViewById(R.id.swipeable_button_overlay),
                view.findViewById(R.id.swipeable_button_message),
                view.findViewById(R.id.swipeable_button_thumb),
                view.findViewById(R.id.swipeable_button_icon),
                view.findViewById(R.id.swipeable_button_progress),
            )
        }
    }
}
