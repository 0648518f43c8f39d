/*
 * A list cell built on MTSCell that shows a drawable on its right, with an optional tint colour.
 * The icon id and tint setters both call updateIcon, which loads the drawable into the icon view,
 * applies the tint and sets the view's visibility. Instance state stores the icon id and tint in
 * RangeSavedState's minimum and maximum slots.
 */
package ru.telvolin.design.cells

import ru.dortavo.mtsliveapp.R.layout as LayoutIds
import ru.dortavo.mtsliveapp.R.id as ProfileIds
import res.StyleableAttrs
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ui.state.RangeSavedState

open class MTSCellRightIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MTSCell(context, attrs, defStyle) {

    /**
     * [ImageView] showing right icon
     */
    val rightIconView
        get() = findViewById<View>(ProfileIds.icon) as? ImageView

    /**
     * Drawable resource id of the right icon
     */
    var rightIcon: Int = 0
        set(value) {
            field = value
            updateIcon()
        }

    /**
     * Controls [ImageView] icon tint
     */
    var rightIconTint: Int = 0
        set(value) {
            // A tint of 0 is ignored, so once a non-zero tint is set, this setter cannot clear it.
            if (value != 0) {
                field = value
                updateIcon()
            }
        }

    private fun updateIcon() {
        (findViewById<View>(ProfileIds.icon) as? ImageView)?.apply {
            // The view stays hidden unless an icon id is set. For example, rightIcon = 0 hides it
            // whatever the tint is.
            var visibility = false
            if (rightIcon != 0) {
                visibility = true
                // getDrawable can return null, so the tint call is null-safe and the view would
                // get a null drawable.
                val image = ContextCompat.getDrawable(context, rightIcon)
                if (rightIconTint != 0) {
                    image?.setTint(rightIconTint)
                }
                this.setImageDrawable(image)
            }
            isVisible = visibility
        }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        if (savedState is RangeSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            rightIcon = savedState.minimum
            // A saved tint of 0 is dropped by the setter, so the current tint stays.
            rightIconTint = savedState.maximum
        } else super.onRestoreInstanceState(savedState)
    }

    override fun onSaveInstanceState(): Parcelable {
        return RangeSavedState(super.onSaveInstanceState()).also { state ->
            state.minimum = rightIcon
            state.maximum = rightIconTint
        }
    }

    override fun initViews() {
        super.initViews()
        binding.container.addView(LayoutInflater.from(context).inflate(LayoutIds.rightIconContent, null, false))
    }

    override fun readAttributes(context: Context, attrs: AttributeSet?) {
        super.readAttributes(context, attrs)
        context.obtainStyledAttributes(attrs, StyleableAttrs.MTSCellRightIcon).apply {
            try {
                // The icon is set before the tint, so updateIcon runs twice and the second pass
                // applies the colour.
                rightIcon = getResourceId(StyleableAttrs.rightIcon, 0)
                rightIconTint = getColor(StyleableAttrs.rightIconTint, 0)
            } finally {
                recycle()
            }
        }
    }
}
