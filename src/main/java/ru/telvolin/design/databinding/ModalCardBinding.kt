/*
 * Finds the modal card's content column, background image, texts and three design Button views by
 * id after design_modal_card is inflated. Holding them lets the card's code reach them without
 * repeated lookups. The root is kept as a plain View, so no cast is made on it.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button

/** The views of [ru.telvolin.design.ModalCardFragment] (layout design_modal_card). */
class ModalCardBinding private constructor(
    private val rootView: View,
    val content: LinearLayout,
    val backgroundImage: ImageView,
    val title: TextView,
    val subtitle: TextView,
    val mtsModalCardPrimaryButton: Button,
    val mtsModalCardSecondaryButton: Button,
    val mtsModalCardCancelButton: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent rather than the card's root,
         * and bind then searches and stores that parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ModalCardBinding =
            bind(inflater.inflate(R.layout.design_modal_card, parent, attachToParent))

        /**
         * An id that is missing makes findViewById return null, which fails the constructor's
         * non-null parameter check.
         */
        fun bind(view: View): ModalCardBinding = ModalCardBinding(
            view,
            view.findViewById(R.id.content),
            view.findViewById(R.id.backgroundImage),
            view.findViewById(R.id.title),
            view.findViewById(R.id.subtitle),
            view.findViewById(R.id.mtsModalCardPrimaryButton),
            view.findViewById(R.id.mtsModalCardSecondaryButton),
            view.findViewById(R.id.mtsModalCardCancelButton),
        )
    }
}
