/*
 * Inflates design_icon_button without a parent and keeps its root along with its container, image
 * and label views.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of [ru.telvolin.design.IconButton] (layout design_icon_button). */
class IconButtonBinding private constructor(
    private val rootView: LinearLayout,
    val container: FrameLayout,
    val imageView: ImageView,
    val label: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): IconButtonBinding {
            // With a null parent, the root's layout_ attributes are dropped, so whoever adds this
            // root to a parent has to supply its layout params.
            val view = inflater.inflate(R.layout.design_icon_button, null, false)
            return IconButtonBinding(
                view as LinearLayout,
                view.findViewById(R.id.container),
                view.findViewById(R.id.imageView),
                view.findViewById(R.id.label),
            )
        }
    }
}
