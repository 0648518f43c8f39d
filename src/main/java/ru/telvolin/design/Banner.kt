/*
 * Renders a card-style banner in one of three layouts chosen by type: PRIMARY shows a title, a
 * message and a button row; SECONDARY is tapped as a whole and shows an exit icon; TERTIARY shows
 * only the message. Property setters write each change straight into the inflated binding. The
 * type and backgroundState setters re-run shared helpers for colors, paddings, the message suffix,
 * the icon and the buttons, so the views match the current pair of values. Initial values are read
 * from XML attributes in the constructor, and most properties are carried across recreation
 * through ModalCardSavedState. On SECONDARY banners, touch and accessibility clicks both end in
 * mainActionClickListener.
 */
package ru.telvolin.design

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.os.Parcelable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.ui.BackgroundState
import app.ui.BannerColorMapper
import databinding.BannerBinding
import app.ui.model.ActionMode
import app.ui.model.BannerType
import app.ui.model.StatusColor
import ru.telvolin.design.BannerStyleable
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ru.dortavo.mtsliveapp.R.dimen as DimenRes
import ru.dortavo.mtsliveapp.R.drawable as DrawableRes
import ru.dortavo.mtsliveapp.R.string as Strings
import ru.dortavo.mtsliveapp.R.style as TextStyles
import util.setOnSingleClickListener
import ru.telvolin.design.ButtonVariant2 as ButtonVariant

class Banner(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
    /**
     * Chooses SMALL or MEDIUM heights in configureButtons. Only setCompactView changes it, so
     * setCompactView must run before buttons is assigned for the heights to match.
     */
    private var compactView = false
    /**
     * Only a GREY background switches the YES_NO buttons and the cancel button to their inverted
     * variants.
     */
    private val needToInvertButtons: Boolean
        get() = backgroundState == BackgroundState.GREY

    /**
     * Writes plain text to the message view. setEllipsize reads this field to rebuild the suffixed
     * string, so assign ellipsizeText after text. Setting text alone puts the message back without
     * any suffix.
     */
    var text = ""
        set(value) {
            binding.text.text = value
            field = value
        }

    /**
     * Stores the suffix that setEllipsize draws in a separate color after the message. The suffix
     * is shown only for SECONDARY banners.
     */
    var ellipsizeText = ""
        set(value) {
            setEllipsize(value)
            field = value
            installAccessibility()
        }

    /**
     * Has no backing field. The value lives only in the title view, so save and restore read it
     * back from there.
     */
    var title: String
        get() = binding.title.text.toString()
        set(value) { binding.title.text = value }

    var positiveButtonText: String
        get() = binding.positiveButton.text ?: ""
        set(value) { binding.positiveButton.text = value }

    /**
     * Assigning a type rebuilds visibility, text styles, colors and paddings. The setters of
     * cancelClickListener and mainActionClickListener branch on type when they are called, so
     * assign type before the listeners.
     */
    var type = BannerType.PRIMARY
        set(value) {
            field = value
            applyCornerRadius()
            when (field) {
                BannerType.PRIMARY -> {
                    binding.buttonsContainer.visibility = View.VISIBLE
                    binding.title.visibility = View.VISIBLE
                    binding.exitIcon.visibility = View.GONE
                    // setTextAppearance also applies the text color from the style.
                    // applyTextColors must therefore run after it, or the mapper colors are lost.
                    TextViewCompat.setTextAppearance(binding.title, TextStyles.message)
                    TextViewCompat.setTextAppearance(binding.text, TextStyles.buttonLabel)
                    applyTextColors()
                    val horizontalMargin = resources.getDimensionPixelOffset(DimenRes.PrimaryPaddingHorizontal)
                    val verticalMargin = resources.getDimensionPixelOffset(DimenRes.PrimaryPaddingVertical)
                    binding.contentContainer.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                    binding.messageContainer.setPadding(0, 0, 0, 0)
                    binding.text.setPadding(0, 0, 0, 0)
                    binding.buttonsContainer.setPadding(0, 0, 0, 0)
                }
                BannerType.SECONDARY -> {
                    binding.buttonsContainer.visibility = View.GONE
                    binding.title.visibility = View.VISIBLE
                    binding.exitIcon.visibility = View.VISIBLE
                    TextViewCompat.setTextAppearance(binding.title, TextStyles.caption)
                    TextViewCompat.setTextAppearance(binding.text, TextStyles.hint)
                    applyTextColors()
                    val horizontalMargin = resources.getDimensionPixelOffset(DimenRes.SecondaryPaddingHorizontal)
                    val verticalMargin = resources.getDimensionPixelOffset(DimenRes.SecondaryPaddingVertical)
                    // SECONDARY moves horizontal padding off the outer container onto each child,
                    // while PRIMARY and TERTIARY pad the outer container on all sides.
                    binding.contentContainer.setPadding(0, verticalMargin, 0, verticalMargin)
                    binding.messageContainer.setPadding(horizontalMargin, 0, horizontalMargin, 0)
                    binding.text.setPadding(horizontalMargin, 0, horizontalMargin, 0)
                    binding.buttonsContainer.setPadding(horizontalMargin, 0, horizontalMargin, 0)
                }
                BannerType.TERTIARY -> {
                    binding.buttonsContainer.visibility = View.GONE
                    binding.title.visibility = View.GONE
                    binding.exitIcon.visibility = View.GONE
                    TextViewCompat.setTextAppearance(binding.title, TextStyles.caption)
                    TextViewCompat.setTextAppearance(binding.text, TextStyles.hint)
                    applyTextColors()
                    val horizontalMargin = resources.getDimensionPixelOffset(DimenRes.TertiaryPaddingHorizontal)
                    val verticalMargin = resources.getDimensionPixelOffset(DimenRes.TertiaryPaddingVertical)
                    binding.contentContainer.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                    binding.messageContainer.setPadding(0, 0, 0, 0)
                    binding.text.setPadding(0, 0, 0, 0)
                    binding.buttonsContainer.setPadding(0, 0, 0, 0)
                }
                else -> {}
            }
            // The type decides whether the suffix appears, so the message is rebuilt here. The
            // accessibility delegate is reinstalled as well.
            setEllipsize(ellipsizeText)
            installAccessibility()
        }

    /**
     * Changing the mode re-runs configureButtons, which sets visibility, variants, heights and
     * margins for all three buttons.
     */
    var buttons = ActionMode.ACTION_ONLY
        set(value) {
            field = value
            configureButtons()
        }

    /**
     * The background affects the card color, the outline, the button variants, the text colors,
     * the exit icon, the suffix color and the info icon drawable, so each dependent helper is
     * re-run here.
     */
    var backgroundState = BackgroundState.WHITE
        set(value) {
            field = value
            applyOutline()
            configureButtons()
            applyTextColors()
            refreshExitIcon()
            setEllipsize(ellipsizeText)
            setIcon(infoIcon)
        }

    var negativeButtonText = ""
        set(value) {
            field = value
            binding.negativeButton.text = value
        }

    var cancelClickListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Only PRIMARY wires all three cancel controls. Other types wire only the exit icon.
            // Changing type afterwards does not rewire them.
            if (type == BannerType.PRIMARY) {
                binding.negativeButton.setOnSingleClickListener { value?.invoke() }
                binding.cancelButton.setOnSingleClickListener { value?.invoke() }
                binding.exitIcon.setOnSingleClickListener { value?.invoke() }
            } else {
                binding.exitIcon.setOnSingleClickListener { value?.invoke() }
            }
            // The exit icon appears only when a listener exists and the mode is not
            // ACTION_WITH_CANCEL, which already shows its own cancel button. This overrides the
            // visibility that the type setter chose.
            binding.exitIcon.isVisible = value != null && buttons != ActionMode.ACTION_WITH_CANCEL
        }

    var mainActionClickListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Only PRIMARY attaches the listener to a view. SECONDARY reads the property when a
            // touch or accessibility click happens, so later assignments still take effect there.
            if (type == BannerType.PRIMARY) binding.positiveButton.setOnSingleClickListener { value?.invoke() }
        }

    var infoIcon: StatusColor? = null
        set(value) {
            field = value
            setIcon(value)
        }

    /**
     * Assigned by inflateLayout in init, before readAttributes runs any setter that touches it.
     */
    private lateinit var binding: BannerBinding

    init {
        inflateLayout()
        readAttributes(context, attrs)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The saved-state fields are reused under their own names. buttonStatesCode carries the
        // type ordinal, backgroundStateCode the button mode, isNeedStatusBarAnimation the compact
        // flag, and restoredCount the icon ordinal.
        if (state is ModalCardSavedState) {
            super.onRestoreInstanceState(state.superState)
            title = state.titleText
            text = state.messageText
            // Restored after text so that the suffix is built on the restored message. Restoring
            // type next rebuilds the layout and calls setEllipsize again.
            ellipsizeText = state.suffixText
            type = BannerType.lookup(state.buttonStatesCode)
            // Button fields are restored only for PRIMARY, matching readAttributes. The icon is
            // restored for every type.
            if (type == BannerType.PRIMARY) {
                setCompactView(state.isNeedStatusBarAnimation)
                positiveButtonText = state.secondaryButtonText
                negativeButtonText = state.negativeText
                buttons = ActionMode.lookup(state.backgroundStateCode)
            }
            infoIcon = StatusColor.lookup(state.restoredCount)
        } else super.onRestoreInstanceState(state)
    }

    /**
     * backgroundState is not written here. After recreation it keeps the value read from the XML
     * attributes in init.
     */
    override fun onSaveInstanceState(): Parcelable = ModalCardSavedState(super.onSaveInstanceState()).apply {
        titleText = title
        messageText = text
        suffixText = ellipsizeText
        secondaryButtonText = positiveButtonText
        negativeText = negativeButtonText
        buttonStatesCode = type.ordinal
        backgroundStateCode = buttons.ordinal
        isNeedStatusBarAnimation = compactView
        // A missing icon is stored as -1 and passed back through StatusColor.lookup on restore.
        restoredCount = infoIcon?.ordinal ?: -1
    }

    // A secondary banner reacts to touch as a whole and fires the main action on release.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for SECONDARY keeps the gesture, so the matching UP or CANCEL event
        // reaches this view. Other types return false without calling super, so the card does not
        // consume their touches.
        return when (type) {
            BannerType.SECONDARY -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> animateScale(this@Banner, SCALE_SMALL)
                    MotionEvent.ACTION_UP -> {
                        animateScale(this@Banner, SCALE_NORMAL)
                        // Fires on every UP of a kept gesture. A CANCEL only restores the scale.
                        mainActionClickListener?.invoke()
                    }
                    MotionEvent.ACTION_CANCEL -> animateScale(this@Banner, SCALE_NORMAL)
                    else -> { }
                }
                true
            }
            else -> false
        }
    }

    /**
     * Re-applies the title and message styles, then the colors, because the styles reset the text
     * color. It also sets the sizes of all three buttons directly, without waiting for
     * configureButtons.
     */
    fun setCompactView(compact: Boolean) {
        compactView = compact
        if (compactView) {
            TextViewCompat.setTextAppearance(binding.title, TextStyles.caption)
            TextViewCompat.setTextAppearance(binding.text, TextStyles.hint)
            applyTextColors()
            binding.positiveButton.heightState = ButtonHeight.SMALL
            binding.negativeButton.heightState = ButtonHeight.SMALL
            binding.cancelButton.size = AvatarSize.SMALL
        } else {
            TextViewCompat.setTextAppearance(binding.title, TextStyles.message)
            TextViewCompat.setTextAppearance(binding.text, TextStyles.buttonLabel)
            applyTextColors()
            binding.positiveButton.heightState = ButtonHeight.MEDIUM
            binding.negativeButton.heightState = ButtonHeight.MEDIUM
            binding.cancelButton.size = AvatarSize.MEDIUM
        }
    }

    private fun inflateLayout() {
        // Inflates without a parent, so the root gets default layout params when addView attaches
        // it to the card.
        binding = BannerBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, BannerStyleable.Banner).run {
            try {
                // backgroundState is applied first, so the type setter and later setters compute
                // colors and icons against the XML background instead of WHITE.
                backgroundState = BackgroundState.lookup(
                    getInteger(BannerStyleable.BackgroundState, BackgroundState.WHITE.ordinal))
                type = BannerType.lookup(getInteger(BannerStyleable.Type, 0))
                title = getString(BannerStyleable.Title).orEmpty()
                text = getString(BannerStyleable.Text).orEmpty()
                ellipsizeText = getString(BannerStyleable.EllipsizeText).orEmpty()
                if (type == BannerType.PRIMARY) {
                    // Compact mode is read before buttons, so configureButtons picks the matching
                    // heights.
                    setCompactView(getBoolean(BannerStyleable.CompactView, false))
                    buttons = ActionMode.lookup(getInteger(BannerStyleable.Buttons, buttons.ordinal))
                    positiveButtonText = getString(BannerStyleable.PositiveButtonText).orEmpty()
                    negativeButtonText = getString(BannerStyleable.NegativeButtonText).orEmpty()
                } else infoIcon = StatusColor.lookup(getInteger(BannerStyleable.InfoIcon, -1))
            } finally {
                // In finally so the TypedArray is recycled even if a setter throws.
                recycle()
            }
        }
        isFocusable = true
    }

    private fun animateScale(view: View, scale: Float) {
        // Animates both scale axes from their current values. A press cut short mid-animation
        // therefore returns smoothly to 1.
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", scale),
            PropertyValuesHolder.ofFloat("scaleY", scale)
        ).apply {
            duration = SCALE_DURATION
        }.start()
    }

    private fun configureButtons() = when (buttons) {
        ActionMode.YES_NO -> {
            binding.positiveButton.isVisible = true
            binding.negativeButton.isVisible = true
            binding.cancelButton.visibility = View.GONE

            val height = if (compactView) ButtonHeight.SMALL else ButtonHeight.MEDIUM

            binding.negativeButton.run {
                typeState = if (needToInvertButtons) ButtonVariant.SECONDARY_NEGATIVE_INVERTED else ButtonVariant.SECONDARY_NEGATIVE
                text = negativeButtonText
                heightState = height
                // The cast requires each button's parent to be a LinearLayout; any other parent
                // throws ClassCastException here.
                val params = layoutParams as LinearLayout.LayoutParams
                // The negative button gets an end margin and the positive button a start margin,
                // both MarginEndRes. The gap between them is twice that dimension, for example 8px
                // each gives 16px.
                params.setMargins(0, 0, resources.getDimension(DimenRes.MarginEndRes).toInt(), 0)
            }

            binding.positiveButton.apply {
                typeState = if (needToInvertButtons) ButtonVariant.SECONDARY_INVERTED else ButtonVariant.SECONDARY
                text = positiveButtonText
                heightState = height
                val params = layoutParams as LinearLayout.LayoutParams
                params.setMargins(resources.getDimension(DimenRes.MarginEndRes).toInt(), 0, 0, 0)
            }
        }
        ActionMode.ACTION_ONLY -> {
            binding.positiveButton.isVisible = true
            binding.negativeButton.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE

            val height = if (compactView) ButtonHeight.SMALL else ButtonHeight.MEDIUM

            binding.positiveButton.apply {
                typeState = ButtonVariant.PRIMARY
                text = positiveButtonText
                heightState = height
                val params = layoutParams as LinearLayout.LayoutParams
                // Margins are reset to zero because an earlier YES_NO configuration may have left
                // a side margin on this button.
                params.setMargins(0, 0, 0, 0)
            }
        }
        ActionMode.ACTION_WITH_CANCEL -> {
            binding.positiveButton.isVisible = true
            binding.negativeButton.visibility = View.GONE
            binding.cancelButton.isVisible = true

            val height = if (compactView) ButtonHeight.SMALL else ButtonHeight.MEDIUM

            binding.positiveButton.run {
                typeState = ButtonVariant.PRIMARY
                text = positiveButtonText
                heightState = height
                val params = layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
            }

            binding.cancelButton.apply {
                size = if (compactView) AvatarSize.SMALL else AvatarSize.MEDIUM
                type = if (needToInvertButtons) ButtonType.SECONDARY_INVERTED else ButtonType.SECONDARY
            }
        }
    }

    private fun installAccessibility() {
        // The delegate is set on the binding root, not on the card, and reads type each time it is
        // asked. Reinstalling it simply replaces the earlier one.
        ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // SECONDARY is announced as clickable and enabled in step with the card. Its click
                // action is labeled with the current message text.
                if (type == BannerType.SECONDARY) {
                    info.isEnabled = this@Banner.isEnabled
                    info.isClickable = this@Banner.isEnabled
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK, binding.text.text))
                } else info.className = LinearLayout::class.java.name
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // Accessibility clicks on SECONDARY take the same path as a finger release in
                // onTouchEvent, minus the scale animation.
                if (type == BannerType.SECONDARY && action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    mainActionClickListener?.invoke()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })
    }

    private fun applyOutline() {
        setCardBackgroundColor(ContextCompat.getColor(context, backgroundState.background))
        // Only WHITE gets an outline, a rounded rect with half alpha. A null provider gives the
        // card no outline, so it casts no elevation shadow and clipToOutline has nothing to clip
        // to.
        outlineProvider = when (backgroundState) {
            BackgroundState.WHITE -> object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                    outline.alpha = 0.5f
                }
            }
            else -> null
        }
    }

    private fun applyCornerRadius() {
        // The corner radius comes from the type, and the same pixel value is used as the
        // elevation. For example, a radius of 8px also means an elevation of 8px.
        val cornerRadius = resources.getDimensionPixelOffset(type.cornerRadiusRes).toFloat()
        radius = cornerRadius
        clipToOutline = true
        cardElevation = cornerRadius
    }

    // Appends the suffix to the message text in its own color.
    private fun setEllipsize(value: String) {
        // Empty suffixes and non-SECONDARY types show the message without a suffix.
        if (type == BannerType.SECONDARY && value.isNotEmpty()) {
            val ellipsizeTextColor = when (backgroundState) {
                BackgroundState.INVERTED -> ContextCompat.getColor(context, ColorRes.InvertedText)
                else -> ContextCompat.getColor(context, ColorRes.SecondaryText)
            }
            // The span starts after the message and the added space. For message "Hello" and
            // suffix "more", the string is "Hello more" and the span covers indices 6 to 10.
            val string = SpannableStringBuilder(text).apply {
                append(" ")
                append(value)
                setSpan(ForegroundColorSpan(ellipsizeTextColor),
                    text.length + 1, text.length + value.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.text.text = string
        } else binding.text.text = text
    }

    private fun setIcon(value: StatusColor?) {
        // Both compound drawables are cleared first, so switching between SECONDARY and TERTIARY
        // leaves no icon on the other view.
        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        binding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        // The drawable depends on backgroundState, which is why the backgroundState setter calls
        // setIcon again. A null icon leaves both views without a drawable.
        val drawable = value?.let { ContextCompat.getDrawable(context, it.getColorRes(backgroundState)) }
        when (type) {
            BannerType.SECONDARY -> binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            BannerType.TERTIARY -> {
                binding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                // The padding applies only when a drawable exists. Otherwise it is 0, so the text
                // does not shift.
                binding.text.compoundDrawablePadding = drawable?.run {
                    resources.getDimensionPixelSize(DimenRes.IconPadding)
                } ?: 0
            }
            else -> { }
        }
    }

    private fun refreshExitIcon() {
        val icon = when (backgroundState) {
            // The INVERTED background uses its own exit icon; every other background uses the
            // default one.
            BackgroundState.INVERTED -> ContextCompat.getDrawable(context, DrawableRes.InvertedExitIcon)
            else -> ContextCompat.getDrawable(context, DrawableRes.ExitIcon)
        }
        binding.exitIcon.contentDescription = context.getString(Strings.stringId)
        binding.exitIcon.setImageDrawable(icon)
    }

    private fun applyTextColors() {
        // The mapper resolves colors from the current type and background. The title gets
        // textColor and the message gets accentColor.
        val colors = BannerColorMapper(type, backgroundState)
        binding.title.setTextColor(ContextCompat.getColor(context, colors.textColor))
        binding.text.setTextColor(ContextCompat.getColor(context, colors.accentColor))
    }

    companion object {
        /**
         * Shrinks the card by 4% while pressed, animating over SCALE_DURATION milliseconds in each
         * direction.
         */
        private const val SCALE_SMALL = 0.96f
        private const val SCALE_NORMAL = 1f
        private const val SCALE_DURATION = 200L
    }
}
