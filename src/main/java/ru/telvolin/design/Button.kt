/*
 * Composite button view that inflates its own layout and drives its background, text, icons and
 * progress loader from a few state properties. heightState and typeState hold size and variant,
 * while loaderState and the private enabled flag hold interaction state. customTextColor
 * optionally overrides the variant's text colour. Each setter cascades into shared helpers such as
 * updateBackground and updateCompoundDrawables, which read the other state properties, so a change
 * to one property repaints with the current values of the rest. Both constructors call initViews
 * first because these setters all need the inflated binding.
 */
package ru.telvolin.design

import android.view.accessibility.AccessibilityNodeInfo
import ru.dortavo.mtsliveapp.R.styleable as ButtonStyleable
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ru.dortavo.mtsliveapp.R.string as StringRes
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import blur.applyBlur
import blur.findActivity
import app.ui.util.resizeDrawable
import androidx.core.graphics.drawable.DrawableCompat
import ru.telvolin.design.databinding.ButtonBinding

open class Button : ScalingBlurView {
    /**
     * Assigned in initViews; nearly every setter below touches it, so a setter run before
     * initViews fails with an uninitialized lateinit error.
     */
    protected lateinit var binding: ButtonBinding

    /**
     * Forwards to leftDrawable, so both properties fill the same icon slot.
     */
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            leftDrawable = value
        }

    var leftDrawable: Drawable? = null
        set(value) {
            field = value
            updateCompoundDrawables(value, rightDrawable, heightState)
        }

    var rightDrawable: Drawable? = null
        set(value) {
            field = value
            updateCompoundDrawables(leftDrawable, value, heightState)
        }

    /**
     * Backs the isEnabled override below instead of the View's own flag. showLoader clears it
     * directly, without going through setEnabled, so no repaint happens then.
     */
    private var enabled: Boolean = true

    var buttonHeight: ButtonHeight = ButtonHeight.SMALL
        set(value) {
            field = value
            heightState = value
        }

    /**
     * Minimum content height is minHeight plus verticalPadding on both sides, for example 32px + 2
     * × 8px = 48px. The background is rebuilt with the current typeState.
     */
    var heightState: ButtonHeight = ButtonHeight.SMALL
        set(value) {
            field = value
            with(binding) {
                content.minimumHeight =
                    resources.getDimensionPixelOffset(value.minHeight) + resources.getDimensionPixelOffset(
                        value.verticalPadding
                    ) * 2

                val horizontalPadding = resources.getDimensionPixelOffset(value.horizontalPadding)
                textContainer.setPadding(
                    horizontalPadding,
                    textContainer.paddingTop,
                    horizontalPadding,
                    textContainer.paddingBottom
                )
            }

            updateBackground(value, typeState)
            setButtonTextStyle(value)
            setLoaderSize(value)
            onHeightChanged()
        }

    var buttonType: ButtonVariant2 = ButtonVariant2.PRIMARY
        set(value) {
            field = value
            typeState = value
        }

    /** The chat screens set the type state by this call. */
    fun setTypeState(state: ButtonVariant2) {
        typeState = state
    }

    /**
     * The JVM name avoids a clash between this property's generated setter and the explicit
     * setTypeState function above, which would share one signature.
     */
    @set:JvmName("updateTypeState")
    var typeState: ButtonVariant2 = ButtonVariant2.PRIMARY
        set(value) {
            field = value
            updateBackground(heightState, value)
            // The text takes the variant's iconColor here even when customTextColor is set; icon
            // tinting below still honours customTextColor.
            with(ContextCompat.getColor(context, value.iconColor)) {
                binding.textView.setTextColor(this)
                onTextColorChanged(this)
            }
            setLoaderBackground(value)
            updateCompoundDrawables(leftDrawable, rightDrawable, heightState)
            // Blur is switched on only for the BLUR variant and off for every other one.
            setBlurEnabled(value == ButtonVariant2.BLUR)
        }

    var buttonLoader: EnabledState = EnabledState.DISABLED
        set(value) {
            field = value
            loaderState = value
        }

    var loaderState: EnabledState = EnabledState.DISABLED
        set(value) {
            // Captured before the field changes, so showLoader runs only on a transition into
            // ENABLED. Its own assignment of ENABLED finds the flag already set, so it does not
            // recurse. Setting DISABLED only changes the flag; hideLoader is what swaps the views
            // back.
            val wasLoaderEnabled = isLoaderEnabled()
            field = value
            if (value == EnabledState.ENABLED && !wasLoaderEnabled) {
                showLoader()
            }

            // Uses the text property, not buttonText, as the primary label for the rebuilt
            // accessibility delegate.
            updateAccessibility(text)
        }

    var buttonText: String? = ""
        set(value) {
            field = value
            binding.textView.text = value

            updateAccessibility(value)
        }

    /**
     * buttonText and text keep separate fields but write the same view, so the shown text is
     * whichever was set last.
     */
    var text: String? = ""
        set(value) {
            field = value
            binding.textView.text = value

            updateAccessibility(value)
        }


    /**
     * -1 means no custom colour. Assigning -1 is ignored, so once set, the custom colour cannot be
     * cleared through these setters.
     */
    var buttonTextColor: Int = -1
        set(value) {
            if (value != -1) {
                field = value
                customTextColor = value
            }
        }


    var customTextColor: Int = -1
        set(value) {
            if (value != -1) {
                field = value
                // While disabled, only the field changes and the view keeps the disabled colour;
                // setEnabled(true) later picks it up through actualTextColor.
                if (isEnabled) {
                    binding.textView.setTextColor(value)
                    onTextColorChanged(value)
                }

                updateCompoundDrawables(leftDrawable, rightDrawable, heightState)
            }
        }

    private val actualTextColor: Int
        get() = if (customTextColor == -1) {
            ContextCompat.getColor(context, typeState.iconColor)
        } else {
            customTextColor
        }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
        // Attributes are read after inflation because their setters write into the binding.
        readAttributes(context, attrs)
    }

    /**
     * Fill comes from the variant and corner radius from the height; a disabled state replaces the
     * fill with disabledBackground.
     */
    private fun createBackground(
        context: Context,
        type: ButtonVariant2,
        height: ButtonHeight,
        isEnabled: Boolean
    ): GradientDrawable = GradientDrawable().apply {
        val color = ContextCompat.getColor(context, type.backgroundColor)
        setColor(ColorStateList.valueOf(color))
        cornerRadius = context.resources.getDimension(height.cornerRadius)
        if (!isEnabled) {
            val disabledColor = ContextCompat.getColor(context, ColorRes.disabledBackground)
            setColor(ColorStateList.valueOf(disabledColor))
        }
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        binding = ButtonBinding.inflate(inflater)
        addView(binding.root)

        updateAccessibility(text)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        with(context.obtainStyledAttributes(attrs, ButtonStyleable.Button)) {
            try {
                // heightState is assigned while typeState still holds its default, so the
                // background is built once with PRIMARY and rebuilt by typeState's setter with the
                // real variant. Missing enum attributes pass 0 to fromOrdinal.
                heightState = ButtonHeight.fromOrdinal(
                    getInteger(
                        ButtonStyleable.Button_buttonHeight,
                        0
                    )
                )
                typeState = ButtonVariant2.fromOrdinal(
                    getInteger(
                        ButtonStyleable.Button_buttonType,
                        0
                    )
                )
                loaderState = EnabledState.fromOrdinal(
                    getInteger(
                        ButtonStyleable.Button_buttonLoader,
                        0
                    )
                )
                text = getString(ButtonStyleable.Button_buttonText)
                buttonDrawable = getDrawable(ButtonStyleable.Button_buttonDrawable)
                leftDrawable = getDrawable(ButtonStyleable.Button_leftDrawable)
                rightDrawable = getDrawable(ButtonStyleable.Button_rightDrawable)
                // isEnabled goes through the setEnabled override, repainting background, icons and
                // text colour. customTextColor is assigned after it, so the custom colour reaches
                // the text only when the button is enabled.
                isEnabled = getBoolean(ButtonStyleable.Button_buttonEnabled, true)
                customTextColor = getInteger(ButtonStyleable.Button_buttonTextColor, -1)

                // The outline taken from the background clips the blurred content to the rounded
                // corners; blur is applied only when an activity can be found from the context.
                if (typeState == ButtonVariant2.BLUR) {
                    outlineProvider = ViewOutlineProvider.BACKGROUND
                    clipToOutline = true
                    findActivity(context)?.let { activity ->
                        this@Button.applyBlur(activity)

                        setBlurEnabled(true)
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    private fun updateBackground(buttonHeight: ButtonHeight, buttonType: ButtonVariant2) {
        // An active loader counts as enabled, so a loading button keeps its variant fill and full
        // opacity; only a disabled, non-loading button gets the disabled fill and 0.6 alpha.
        background =
            createBackground(context, buttonType, buttonHeight, isEnabled || isLoaderEnabled())
        alpha = if (!isEnabled && !isLoaderEnabled()) {
            0.6f
        } else {
            1.0f
        }
    }

    private fun updateCompoundDrawables(
        leftDrawable: Drawable?,
        rightDrawable: Drawable?,
        buttonHeight: ButtonHeight
    ) {
        // Both icons are resized to the height's iconSize. Only VectorDrawable sources are tinted,
        // and others keep their own colours. The type check looks at the original drawable, not
        // the resized one.
        val iconSizePx = resources.getDimensionPixelOffset(buttonHeight.iconSize)

        val left = if (leftDrawable != null) {
            leftDrawable.resizeDrawable(resources, iconSizePx)
        } else {
            null
        }

        val right = if(rightDrawable != null) {
            rightDrawable.resizeDrawable(resources, iconSizePx)
        } else {
            null
        }

        val button = binding.textView

        button.setCompoundDrawablesWithIntrinsicBounds(
            if (leftDrawable is VectorDrawable) {
                left?.run { tintDrawable(this, typeState, enabled) }
            } else {
                left
            },
            null,
            if (rightDrawable is VectorDrawable) {
                right?.run { tintDrawable(this, typeState, enabled) }
            } else {
                right
            },
            null
        )

        button.compoundDrawablePadding =
            button.resources.getDimensionPixelOffset(buttonHeight.drawablePadding)
    }

    /**
     * mutate keeps the tint from leaking into other users of the same drawable. Enabled icons take
     * customTextColor if set, else the variant's textColor; disabled ones take disabledIcon.
     */
    private fun tintDrawable(
        target: Drawable,
        buttonType: ButtonVariant2,
        buttonEnabled: Boolean,
    ): Drawable =
        target.mutate().apply {
            DrawableCompat.setTint(
                this,
                if (buttonEnabled) {
                    if (customTextColor == -1) {
                        ContextCompat.getColor(context, buttonType.textColor)
                    } else {
                        customTextColor
                    }
                } else {
                    ContextCompat.getColor(context, ColorRes.disabledIcon)
                }
            )
        }

    private fun setButtonTextStyle(buttonHeight: ButtonHeight) {
        // A text appearance can reset the text colour, so the actual colour is reapplied after the
        // style.
        applyTextStyle(binding.textView, buttonHeight.textStyle)
        onTextStyleChanged()

        with(actualTextColor) {
            binding.textView.setTextColor(this)
            onTextColorChanged(this)
        }
    }

    private fun setLoaderBackground(buttonType: ButtonVariant2) {
        binding.progressBar.background = ContextCompat.getDrawable(context, buttonType.strokeColor)
    }

    private fun setLoaderSize(buttonHeight: ButtonHeight) {
        // The loader is kept square, sized by the height's loaderSize.
        binding.progressBar.layoutParams = binding.progressBar.layoutParams.apply {
            width = resources.getDimensionPixelOffset(buttonHeight.loaderSize)
            height = resources.getDimensionPixelOffset(buttonHeight.loaderSize)
        }
    }

    open fun onHeightChanged() {
        // Надо для переопределения
    }

    open fun onTextStyleChanged() {
        // Надо для переопределения
    }

    open fun onTextColorChanged(color: Int) {
        // Надо для переопределения
    }

    open fun showLoader() {
        // Clearing the flag directly keeps the current background and alpha while loading; the
        // polite live region lets screen readers announce the change.
        enabled = false
        binding.textContainer.isVisible = false
        binding.progressBar.isVisible = true
        binding.progressBar.startRotation()
        loaderState = EnabledState.ENABLED
        binding.root.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
    }

    open fun hideLoader() {
        // This goes through setEnabled, which repaints the button, and always leaves it enabled
        // whatever its state was before the loader.
        isEnabled = true
        binding.progressBar.clearAnimation()
        binding.progressBar.isVisible = false
        binding.textContainer.isVisible = true
        loaderState = EnabledState.DISABLED
        binding.root.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
    }

     override fun onRestoreInstanceState(savedState: Parcelable?) {
        if (savedState is SelectionSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            isEnabled = savedState.enabled
            // selectedIndex carries the custom text colour; a saved -1 is ignored by the setter.
            customTextColor = savedState.selectedIndex
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return SelectionSavedState(super.onSaveInstanceState()).apply {
            // A loading button is saved as enabled. loaderState itself is not saved here, so a
            // restore brings the button back enabled and without the loader flag.
            enabled = isEnabled || isLoaderEnabled()
            selectedIndex = customTextColor
        }
    }

    /**
     * Touches are passed on only when enabled, yet always reported as handled, so a disabled or
     * loading button swallows them instead of letting them reach views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            super.onTouchEvent(event)
        }

        return true
    }

    fun applyTextStyle(textView: TextView, style: Int) {
        TextViewCompat.setTextAppearance(textView, style)
        // Single-line and all-caps are set after the appearance, so they hold whatever the style
        // sets.
        textView.isSingleLine = true
        textView.isAllCaps = true
    }

    open fun isLoaderEnabled(): Boolean {
        return loaderState == EnabledState.ENABLED
    }

    protected open fun updateAccessibility(text: String?) {
        binding.root.accessibilityDelegate = ButtonAccessibilityDelegate(text, this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Stores the flag before the calls below, because updateBackground,
        // updateCompoundDrawables and the colour choice all read it.
        this.enabled = enabled
        updateBackground(heightState, typeState)
        updateCompoundDrawables(leftDrawable, rightDrawable, heightState)
        with(if (this.enabled) actualTextColor else ContextCompat.getColor(context, ColorRes.disabledText)) {
            binding.textView.setTextColor(this)
            onTextColorChanged(this)
        }
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Rebuilt on each text or loader change. The description uses this text, else the button's
     * text property, else nothing, and then appends ".Кнопка": "Pay" gives "Pay.Кнопка", and a
     * blank label gives ".Кнопка". stateDescription holds the loading string only while the loader
     * is on.
     */
    private class ButtonAccessibilityDelegate(private val text: String?, private val button: Button) :
        AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.contentDescription = "${text.takeIf { !it.isNullOrBlank() } ?: button.text.takeIf { !it.isNullOrBlank() } ?: ""}." +
                    "Кнопка"

            info.className = ""
            info.setEnabled(button.isEnabled)
            info.liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            if (button.isLoaderEnabled()) {
                info.stateDescription = button.context.getString(StringRes.loading)
            } else {
                info.stateDescription = ""
            }
        }
    }
}
