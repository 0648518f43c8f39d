/*
 * A pill-shaped toggle whose look is driven by a ChipState together with a ChipSize and
 * ChipBackgroundType. Each setter rebuilds what it affects: state redraws background, text color,
 * right icon, padding and enabled flag; size and backgroundType redraw the background; counter
 * derives a new state from its value and the parent group. The binding must be inflated before
 * readAttributes runs, since setters write into its views. Saved state stores all eight properties
 * in an ItemSavedState, and touches add a press-scale animation unless the chip is disabled.
 */
package ru.telvolin.design

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import chipbinding.ChipBinding
import ru.dortavo.mtsliveapp.R.color as ChipColors
import ru.dortavo.mtsliveapp.R.dimen as ChipDimens
import ru.dortavo.mtsliveapp.R.styleable as ChipStyleable
import app.menu.ChipBackgroundType
import app.menu.ChipSize
import app.menu.ChipState
import app.state.ItemSavedState

open class Chip(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Accessing it before initBinding runs throws, so no setter may run earlier.
     */
    private lateinit var binding: ChipBinding

    /**
     * A blank title hides the title view rather than showing empty text.
     */
    var title: String = ""
            set(value) {
                field = value
                binding.title.apply {
                    text = value
                    isVisible = value.isNotBlank()
                }
            }

    /**
     * Every assignment overwrites state. A positive count picks an active multiselect state, the
     * alternative one only when the parent is a ChipSelectionGroup whose chipsIsAlternative is
     * true; zero or less gives INACTIVE_MENU. For example counter = 2 in an alternative group
     * shows "2" with ACTIVE_MENU_MULTISELECT_ALTERNATIVE, and counter = 0 hides the count.
     */
    var counter: Int = 0
            set(value) {
                field = value
                binding.counter.apply {
                    text = field.toString()
                    isVisible = field > 0
                }
                state = if (field > 0) {
                    val parent: ChipsAlternativeProvider? = this@Chip.parent as? ChipSelectionGroup
                    if (parent?.chipsIsAlternative == true) {
                        ChipState.ACTIVE_MENU_MULTISELECT_ALTERNATIVE
                    } else {
                        ChipState.ACTIVE_MENU_MULTISELECT
                    }
                } else {
                    ChipState.INACTIVE_MENU
                }
            }

    /**
     * Zero leaves the previous image in place; visibility is controlled by isLeftIconVisible.
     */
    @DrawableRes
    var leftIcon: Int = 0
            set(value) {
                field = value
                if (value != 0) {
                    binding.leftIcon.setImageResource(value)
                }
            }

    /**
     * Padding is recomputed because the left padding depends on this icon's visibility.
     */
    var isLeftIconVisible: Boolean = false
            set(value) {
                field = value
                binding.leftIcon.isVisible = value
                applyPadding()
            }

    var isMenuMultiSelect: Boolean = false

    /** The name ChipSelectionGroup uses for isMenuMultiSelect. */
    fun getMenuMultiSelect(): Boolean = isMenuMultiSelect

    /**
     * Corner radius comes from the size, so the background is rebuilt with the current state.
     */
    var size: ChipSize = ChipSize.SMALL
            set(value) {
                field = value
                applyPadding()
                background = createBackground(context, state)
            }

    /**
     * Disabled states dim to 60% alpha, hide the left icon and clear isEnabled. A null icon from
     * the state becomes 0, which hides the right icon; active states get the larger start margin.
     * applyPadding runs after the right icon's visibility is updated because it reads that
     * visibility.
     */
    var state: ChipState = ChipState.INACTIVE
            set(value) {
                field = value
                background = createBackground(context, field)

                if (field.isDisabled()) {
                    alpha = 0.6f
                    isLeftIconVisible = false
                } else {
                    alpha = 1f
                }

                binding.title.setTextColor(ContextCompat.getColor(context, field.textColor()))

                val iconRes = field.iconRes() ?: 0
                with(binding.rightIcon) {
                    setImageResource(iconRes)
                    isVisible = iconRes != 0
                    (layoutParams as LinearLayout.LayoutParams).marginStart = resources.getDimensionPixelOffset(
                        if (field.isActive()) ChipDimens.iconMarginLarge else ChipDimens.iconMarginSmall
                    )
                }
                applyPadding()
                isEnabled = field.isDisabled().not()
            }

    var backgroundType: ChipBackgroundType = ChipBackgroundType.PRIMARY
            set(value) {
                field = value
                background = createBackground(context, state)
            }

    val uncheckedState: ChipState get() = state.unchecked()

    init {
        // The binding has to exist before readAttributes calls setters that write into its views.
        initBinding()
        readAttributes(context, attrs)
    }

    private fun animateScale(view: View, scale: Float) {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", scale)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", scale)
        val scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
            view, scaleX,
            scaleY
        )
        scaleAnimation.duration = 200L
        scaleAnimation.start()
    }

    @Suppress("NAME_SHADOWING")
    private fun createBackground(context: Context, state: ChipState): GradientDrawable {
        val drawable = GradientDrawable()

        // Non-primary types replace the state's color only for highlighted states; a disabled
        // state then overrides any color chosen here with disabledBackground.
        val backgroundColor = if (backgroundType != ChipBackgroundType.PRIMARY && state.isHighlighted()) {
            ChipColors.nonPrimaryBackground
        } else {
            state.backgroundColor()
        }
        drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor)))

        if (state.hasStroke()) {
            drawable.setStroke(
                context.resources.getDimension(ChipDimens.strokeWidth).toInt(),
                ContextCompat.getColor(this.context, ChipColors.stroke)
            )
        }

        drawable.cornerRadius = context.resources.getDimension(
            if (state.isActive()) size.cornerRadiusActive() else size.cornerRadiusInactive()
        )

        if (state.isDisabled()) {
            drawable.setColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        ChipColors.disabledBackground
                    )
                )
            )
        }

        return drawable
    }

    private fun initBinding() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding = ChipBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, ChipStyleable.Chip)
        try {
            // Missing attributes fall back to an empty title, SMALL, INACTIVE, no multiselect,
            // icon 0 and PRIMARY. size is set before state so the state setter's padding and
            // radius use it, and backgroundType last rebuilds the background with the final type.
            title = typedArray.getString(ChipStyleable.Chip_title)
                ?: ""
            size = ChipSize.fromOrdinal(typedArray.getInteger(ChipStyleable.Chip_size, ChipSize.SMALL.ordinal))
            state = ChipState.fromOrdinal(typedArray.getInteger(ChipStyleable.Chip_state, ChipState.INACTIVE.ordinal))
            isMenuMultiSelect = typedArray.getBoolean(
                ChipStyleable.Chip_menuMultiSelect, false
            )
            leftIcon = typedArray.getResourceId(ChipStyleable.Chip_leftIcon, 0)
            backgroundType = ChipBackgroundType.fromOrdinal(
                typedArray.getInteger(
                    ChipStyleable.Chip_backgroundType,
                    ChipBackgroundType.PRIMARY.ordinal
                )
            )
        } finally {
            typedArray.recycle()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // ItemSavedState fields are reused under other names: index holds leftIcon, checked
        // isLeftIconVisible, pressed isMenuMultiSelect and priority backgroundType. counter is
        // restored before state because its setter overwrites state; assigning the saved state
        // afterwards puts the saved value back.
        if (state is ItemSavedState) {
            super.onRestoreInstanceState(state.superState)

            this.title = state.text
            this.counter = state.count
            this.state = state.state
            this.size = state.size
            this.leftIcon = state.index
            this.isLeftIconVisible = state.checked
            this.isMenuMultiSelect = state.pressed
            this.backgroundType = state.priority
            return
        }

        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        return ItemSavedState(super.onSaveInstanceState()).apply {
            this@apply.text = title
            this@apply.count = counter
            this@apply.state = this@Chip.state
            this@apply.size = this@Chip.size
            this@apply.index = this@Chip.leftIcon
            this@apply.checked = this@Chip.isLeftIconVisible
            this@apply.pressed = this@Chip.isMenuMultiSelect
            this@apply.priority = this@Chip.backgroundType
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs first so standard click handling stays, and the event is always consumed.
        // Disabled chips skip the animation; otherwise DOWN scales to 0.96 and UP or CANCEL back
        // to 1.
        super.onTouchEvent(event)

        if (state.isDisabled()) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> animateScale(this, 0.96f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                animateScale(
                    this,
                    1f
                )
        }

        return true
    }

    /**
     * Vertical padding depends on size and whether the state is active; each horizontal side also
     * depends on whether that side's icon is visible right now.
     */
    private fun applyPadding() {
        val vertical = resources.getDimensionPixelOffset(
            if (state.isActive()) size.verticalPaddingActive() else size.verticalPaddingInactive()
        )
        val hasLeft = binding.leftIcon.isVisible
        val hasRight = binding.rightIcon.isVisible
        setPadding(
            resources.getDimensionPixelOffset(paddingFor(this, hasLeft)),
            vertical,
            resources.getDimensionPixelOffset(paddingFor(this, hasRight)),
            vertical
        )
    }

    /**
     * Only computes the alternative form of the current state; it does not assign it.
     */
    fun stateFor(isAlternative: Boolean): ChipState {
        return state.alternative(isAlternative)
    }

    companion object {
        /**
         * Returns a dimension resource id, not pixels. For an active chip with a left icon and no
         * right icon, the left side gets horizontalPaddingWithIconActive and the right
         * horizontalPaddingNoIconActive.
         */
        private fun paddingFor(chip: Chip, hasIcon: Boolean): Int {
            return if (hasIcon) {
                if (chip.state.isActive()) {
                    chip.size.horizontalPaddingWithIconActive()
                } else {
                    chip.size.horizontalPaddingWithIconInactive()
                }
            } else {
                if (chip.state.isActive()) {
                    chip.size.horizontalPaddingNoIconActive()
                } else {
                    chip.size.horizontalPaddingNoIconInactive()
                }
            }
        }
    }
}
