/*
 * Inflates the cell layout straight into the given parent and then binds every view by searching
 * that parent. As a result, the parent itself becomes the binding root rather than a view from the
 * layout. The left area, normal and inverted titles, right area and edit controls are all looked
 * up this way once, at inflation.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Avatar

/** The views of [ru.telvolin.design.cells.MTSCell] (layout design_cell, merged into the cell). */
class MtsCellBinding private constructor(
    private val rootView: ViewGroup,
    val leftBlock: FrameLayout,
    val leftIconBlock: FrameLayout,
    val leftIcon: ImageView,
    val leftAvatar: Avatar,
    val appIconContainer: CardView,
    val appIcon: ImageView,
    val titleView: TextView,
    val subtitleView: TextView,
    val titleViewInverted: TextView,
    val subtitleViewInverted: TextView,
    val rightBlock: FrameLayout,
    val container: FrameLayout,
    val accessoryContainer: FrameLayout,
    val addRemoveIcon: ImageView,
    val editMode: ImageView,
    val separator: View,
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): MtsCellBinding {
            // With a non-null parent, this two-argument inflate attaches the layout to the parent,
            // which is why the lookups below search parent.
            inflater.inflate(R.layout.design_cell, parent)
            return MtsCellBinding(
                parent,
                parent.findViewById(R.id.leftBlock),
                parent.findViewById(R.id.leftIconBlock),
                parent.findViewById(R.id.leftIcon),
                parent.findViewById(R.id.leftAvatar),
                parent.findViewById(R.id.appIconContainer),
                parent.findViewById(R.id.appIcon),
                parent.findViewById(R.id.titleView),
                parent.findViewById(R.id.subtitleView),
                parent.findViewById(R.id.titleViewInverted),
                parent.findViewById(R.id.subtitleViewInverted),
                parent.findViewById(R.id.rightBlock),
                parent.findViewById(R.id.container),
                parent.findViewById(R.id.accessoryContainer),
                parent.findViewById(R.id.addRemoveIcon),
                parent.findViewById(R.id.editMode),
                parent.findViewById(R.id.separator),
            )
        }
    }
}
