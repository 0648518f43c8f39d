/*
 * Text label styled as a pill badge with an optional tinted leading icon. Construction reads the
 * CellBadge attributes into the colour fields and the icon. Most visual setup waits until
 * onAttachedToWindow, which fixes height, padding, single-line ellipsized text and text
 * appearance, installs a fresh copy of the shape background and only then paints it with the
 * stored badge colour. setBadgeColor both stores the colour and paints whatever background is
 * current, so a call made before attachment is re-applied once the shape background exists.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.drawable as BadgeBackground
import ru.dortavo.mtsliveapp.R.color as BadgeColors
import ru.dortavo.mtsliveapp.R.dimen as BadgeDimens
import ru.dortavo.mtsliveapp.R.styleable as BadgeStyleable
import ru.dortavo.mtsliveapp.R.style as BadgeTextStyle
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat

open class Badge(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    /**
     * Kotlin runs these initializers before the init block, so the defaults are in place and then
     * overwritten by any attribute values.
     */
    private var badgeColor = ContextCompat.getColor(context, BadgeColors.defaultBadge)
    private var iconColor = ContextCompat.getColor(context, BadgeColors.defaultIcon)
    private var iconTinted = true
    /**
     * The icon is shown at the start of the text. The right inset adds iconSpacing of blank space
     * after it, because an InsetDrawable's intrinsic width includes its insets: a 16px icon with
     * 4px spacing occupies 20px. Null removes the icon.
     */
    var badgeIcon: Drawable? = null
        set(value) {
            field = value
            setCompoundDrawablesWithIntrinsicBounds(
                value?.let {
                    InsetDrawable(it, 0, 0,
                        resources.getDimensionPixelSize(BadgeDimens.iconSpacing), 0)
                },
                null,
                null,
                null
            )
        }

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        with (context.obtainStyledAttributes(attrs, BadgeStyleable.CellBadge)) {
            try {
                badgeColor = getInteger(BadgeStyleable.CellBadge_cellBadgeColor,
                    ContextCompat.getColor(context, BadgeColors.defaultBadge))
                iconColor = getInteger(BadgeStyleable.CellBadge_cellBadgeIconColor,
                    ContextCompat.getColor(context, BadgeColors.defaultIcon))
                iconTinted = getBoolean(BadgeStyleable.CellBadge_cellBadgeIconTinted, true)
                // The tint is applied before assignment, so the setter wraps an already tinted
                // drawable; with iconTinted false the drawable keeps its own colours.
                badgeIcon = getDrawable(BadgeStyleable.CellBadge_cellBadgeIcon)?.apply {
                    if (iconTinted) {
                        setTint(iconColor)
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        height = context.resources.getDimensionPixelOffset(BadgeDimens.badgeHeight)
        gravity = Gravity.CENTER
        with(context.resources) {
            updatePadding(
                left = getDimensionPixelOffset(BadgeDimens.horizontalPadding),
                right = getDimensionPixelOffset(BadgeDimens.horizontalPadding),
                top = 0,
                bottom = 0
            )
        }
        isEnabled = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        // The text appearance would reset the text color, so the current one is restored afterwards
        val defaultColor = textColors.defaultColor
        TextViewCompat.setTextAppearance(this, BadgeTextStyle.label)
        setTextColor(defaultColor)

        // mutate gives this badge its own drawable state, so painting it in setBadgeColor does not
        // recolour other badges loaded from the same resource.
        background = ContextCompat.getDrawable(context, BadgeBackground.shape)?.mutate()

        setBadgeColor(badgeColor)
        compoundDrawablePadding = context.resources.getDimensionPixelOffset(BadgeDimens.drawablePadding)
    }

    open fun setBadgeColor(badgeColor: Int) {
        this.badgeColor = badgeColor
        // Each supported background type is painted in its own way. For a state list only the
        // first child is painted, and that child must be a GradientDrawable or the cast fails. Any
        // other background type is left unchanged.
        when (val background = background) {
            is ShapeDrawable -> background.paint.color = badgeColor
            is GradientDrawable -> background.setColor(badgeColor)
            is ColorDrawable -> background.setColor(badgeColor)
            is StateListDrawable -> (background.constantState as DrawableContainer.DrawableContainerState)
                .children[0]
                .let { it as GradientDrawable }
                .setColor(badgeColor)
        }
    }
}
