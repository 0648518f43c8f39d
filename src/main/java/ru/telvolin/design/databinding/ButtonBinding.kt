/*
 * Holds the button layout's views, each found by id once after design_button is inflated. inflate
 * leaves attaching to the caller unless attachToParent is set, and bind wraps the resulting view.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of the View [ru.telvolin.design.Button] (layout design_button). */
class ButtonBinding private constructor(
    private val rootView: FrameLayout,
    val content: FrameLayout,
    val textContainer: LinearLayout,
    val textView: TextView,
    val progressBar: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ButtonBinding =
            bind(inflater.inflate(R.layout.design_button, parent, attachToParent))

        /**
         * bind expects the layout's root and casts it to FrameLayout, so another view type throws
         * ClassCastException. An id that is missing makes findViewById return null, which fails
         * the constructor's non-null parameter check.
         */
        fun bind(view: View): ButtonBinding = ButtonBinding(
            view as FrameLayout,
            view.findViewById(R.id.content),
            view.findViewById(R.id.textContainer),
            view.findViewById(R.id.textView),
            view.findViewById(R.id.progressBar),
        )
    }
}
