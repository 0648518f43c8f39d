/*
 * Builds a round image button with an optional label, set up from XML attributes, and keeps its
 * size, color, icon, label and accessibility in step with an inflated binding. Construction first
 * inflates the layout and installs an accessibility delegate, then reads the attributes through
 * the property setters, and each setter pushes its value to the views. Size and diameter both feed
 * applyDiameter. The label setter and setEnabled reinstall the delegate, so announcements use
 * current values.
 */
package ru.telvolin.design

import androidx.core.view.AccessibilityDelegateCompat as a_2
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as t_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.annotation.Keep
import ru.telvolin.design.databinding.RoundButtonBinding
import ru.dortavo.mtsliveapp.R.styleable as RoundButtonStyleable
@Keep
open class RoundButton(
    context: Context,
    attrs: AttributeSet,
) : ScalingBlurView(context, attrs) {

    /**
     * Assigned in initView, which init runs before readAttributes. Every setter touches it, so no
     * property may be set through its setter before that point.
     */
    private lateinit var binding: RoundButtonBinding

    var buttonSize: TextSize = TextSize.SMALL
        set(value) {
            field = value
            applyDiameter(value, buttonDiameter)
        }

    var buttonType: ButtonStyle = ButtonStyle.PRIMARY
        set(value) {
            field = value
            setRoundButtonColor(value)
        }

    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.imageView.setImageDrawable(value)
        }

    var buttonDiameter: Int = 0
        set(value) {
            field = value
            applyDiameter(buttonSize, value)
        }

    var buttonLabel: String? = ""
        set(value) {
            field = value
            binding.label.text = value
            // The label shows only when it is non-empty and the size is not SMALL. For example,
            // the label "OK" with size SMALL stays gone.
            binding.label.isGone = value.isNullOrEmpty() || (buttonSize == TextSize.SMALL)
            setupAccessibility()
        }
    /**
     * Kept for the accessibility delegate, which uses it as the fallback description when the
     * label is blank.
     */
    private var contentDescription: CharSequence? = null

    private fun setRoundButtonColor(buttonType: ButtonStyle) {
        binding.card.setCardBackgroundColor(ContextCompat.getColor(context, buttonType.colorResId))
    }

    /**
     * Reads the default color of the card's color state list. Setting it changes the card directly
     * and leaves buttonType unchanged.
     */
    open var roundButtonColor: Int
        get() = binding.card.cardBackgroundColor.defaultColor
        set(color: Int) { binding.card.setCardBackgroundColor(color) }

    init {
        initView()
        readAttributes(context, attrs)
    }

    private fun initView() {
        binding = RoundButtonBinding.inflate(LayoutInflater.from(context))
        setupAccessibility()
        addView(binding.root)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, RoundButtonStyleable.roundButton)
        try {
            // Order matters here. buttonSize is applied first with diameter 0. buttonDiameter then
            // reapplies the real value, or -1 to use the size default. buttonLabel comes last, so
            // its visibility check sees the final size. A missing integer attribute is passed on
            // as 0.
            buttonSize = TextSize.fromValue(
                typedArray.getInteger(RoundButtonStyleable.roundButton_abRoundButtonHeight, 0)
            )
            buttonType = ButtonStyle.fromValue(
                typedArray.getInteger(RoundButtonStyleable.roundButton_roundButtonStyle, 0)
            )
            buttonDrawable = typedArray.getDrawable(RoundButtonStyleable.roundButton_buttonDrawable)
            buttonDiameter = typedArray.getDimensionPixelOffset(RoundButtonStyleable.roundButton_buttonDiameter, -1)
            buttonLabel = typedArray.getString(RoundButtonStyleable.roundButton_roundButtonLabelValue)
        } finally {
            typedArray.recycle()
        }
    }

    private fun applyDiameter(buttonHeight: TextSize, buttonDiameter: Int) {
        // -1 means no explicit diameter: fall back to the size's default dimension
        val diameter: Int = when {
            buttonDiameter == -1 -> {
                resources.getDimensionPixelOffset(buttonHeight.dimensionResId)
            }
            else -> {
                buttonDiameter
            }
        }

        binding.imageView.updateLayoutParams {
            width = diameter
            height = diameter
        }
        // Half the diameter as the corner radius makes the card a circle. For example, 48 px gives
        // a radius of 24f, and 47 px gives 23f because of integer division.
        binding.card.radius = (diameter / 2).toFloat()
        binding.label.layoutParams.width = diameter
    }

    private fun setupAccessibility() = ViewCompat.setAccessibilityDelegate(
        binding.root,
        object : a_2() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: t_2
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                with(info) {
                    isFocusable = true
                    // A non-blank label wins. Otherwise the value stored by setContentDescription,
                    // possibly null, is announced.
                    setContentDescription(
                        this@RoundButton.buttonLabel
                            .takeIf { !it.isNullOrBlank() }
                            ?: this@RoundButton.contentDescription
                    )
                    className = android.widget.Button::class.java.name
                    liveRegion = ACCESSIBILITY_LIVE_REGION_POLITE
                    isEnabled = this@RoundButton.isEnabled
                }
            }
        }
    )

    open val imageView: ImageView
        get() = binding.imageView

    /**
     * Stores the description only in the private field, without calling super, so it reaches
     * accessibility services through the delegate.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        this.contentDescription = contentDescription
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Reinstalls the delegate after the enabled state changes.
        setupAccessibility()
    }

    open fun setRoundButtonColorId(colorRes: Int) {
        binding.card.setCardBackgroundColor(ContextCompat.getColor(context, colorRes))
    }
}
