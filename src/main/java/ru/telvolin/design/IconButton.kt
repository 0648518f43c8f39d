/*
 * A blur-capable view that shows one icon and an optional label inside a colored, rounded
 * container, styled from XML attributes. Construction first inflates the binding and then reads
 * the attributes, because the type, size, shape, drawable and label setters all write into the
 * bound views. Changing the type, size, shape or enabled state rebuilds the container background.
 * The icon, label and stored content description feed an accessibility delegate that presents the
 * view as a button.
 */
package ru.telvolin.design

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ru.dortavo.mtsliveapp.R.styleable as RoundButtonStyleable
import ru.telvolin.design.databinding.IconButtonBinding
import androidx.annotation.Keep as e_2
import blur.getActivity
import blur.setupBlur

public open class IconButton(context: Context, attrs: AttributeSet) : ScalingBlurView(context, attrs) {

    /**
     * Kept here because setContentDescription below does not pass the value to super; the
     * accessibility delegate reads it when the label is blank.
     */
    private var contentDescription: CharSequence? = null

    /**
     * Rebuilds the background with the type's colors and enables blur only for BLUR; every other
     * type switches blur off.
     */
    public var type: ButtonType = ButtonType.PRIMARY
        set(value) {
            field = value
            setButtonBackground(null)
            setBlurEnabled(value == ButtonType.BLUR)
        }

    private lateinit var binding: IconButtonBinding

    /**
     * Forwards to drawable, so the icon refreshes the same way through either property.
     */
    @e_2
    public var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            drawable = value
        }

    // The text field (Input) sets its icons through setDrawable, a function, so the property's
    // own setter keeps another JVM name.
    public fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    @set:JvmName("assignDrawable")
    public var drawable: Drawable? = null
        set(value) {
            field = value
            updateDrawable()
        }

    /**
     * Zero counts as no tint and is ignored, so a tint cannot be cleared through this property; a
     * non-zero tint is applied to the current drawable at once.
     */
    public var drawableTint: Int = 0
        set(value) {
            if (value == 0) {
                return
            }
            field = value
            updateDrawable()
        }

    public var iconShape: CornerShape = CornerShape.SQUARE
        set(value) {
            field = value
            setButtonBackground(null)
        }

    /**
     * Forwards to size, so both properties run the same resize and background rebuild.
     */
    @e_2
    public var buttonSize: AvatarSize = AvatarSize.SMALL
        set(value) {
            field = value
            size = value
        }

    /**
     * Resizes the icon and the label width first, then rebuilds the background, whose corner
     * radius depends on the new size.
     */
    public var size: AvatarSize = AvatarSize.SMALL
        set(value) {
            field = value
            setIconButtonSize(value)
            setButtonBackground(null)
        }

    @e_2
    public var buttonType: ButtonType = ButtonType.PRIMARY
        set(value) {
            field = value
            type = value
        }

    /**
     * The label shows only when it is non-empty and the size is not SMALL; that check uses the
     * size at the moment of assignment.
     */
    public var label: String = ""
        set(value) {
            binding.label.apply {
                text = value
                visibility = if (value.isNotEmpty() && size != AvatarSize.SMALL) View.VISIBLE else View.GONE
            }
            field = value
        }

    /**
     * The binding must be inflated before applyAttributes, because the setters called from there
     * touch the bound views and reading the lateinit property earlier would throw.
     */
    init {
            initBinding()
        applyAttributes(context, attrs)
    }

    /**
     * The color comes from colorInt when it is given, otherwise from the type's background
     * resource, and a disabled view overrides both with the disabled background. A SQUARE shape
     * uses the size's cornerRadius dimension; any other shape uses the size dimension itself as
     * the radius.
     */
    private fun createBackground(context: Context, colorInt: Int?): GradientDrawable {
        return GradientDrawable().apply {
            setColor(
                ColorStateList.valueOf(
                    colorInt ?: context.getColorCompat(type.backgroundColor)
                )
            )
            cornerRadius = context.resources.getDimension(
                if (iconShape == CornerShape.SQUARE) size.cornerRadius else size.size
            )
            if (!isEnabled) {
                setColor(ColorStateList.valueOf(context.getColorCompat(ColorRes.disabledBackground)))
            }
        }
    }

    private fun initBinding() {
        binding = IconButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        setupAccessibility()
    }

    /**
     * The type and size attributes default to ordinal 0, and iconShape defaults to SQUARE. The
     * tint is read after the drawable so that updateDrawable tints the icon already set, and the
     * label is read after size for its visibility check. Blur is set up only when the context
     * resolves to an activity, and recycle runs in finally even if a setter throws.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        with(
            context.obtainStyledAttributes(
                attrs,
                RoundButtonStyleable.iconButton
            )
        ) {
            try {
                type = ButtonType.fromOrdinal(
                    getInteger(
                        RoundButtonStyleable.iconButton_type,
                        0
                    )
                )
                size = AvatarSize.fromOrdinal(
                    getInteger(
                        RoundButtonStyleable.iconButton_size,
                        0
                    )
                )
                iconShape = CornerShape.fromOrdinal(
                    getInteger(
                        RoundButtonStyleable.iconButton_iconShape,
                        CornerShape.SQUARE.ordinal
                    )
                )

                drawable = getDrawable(RoundButtonStyleable.iconButton_drawable)
                drawableTint = getColor(RoundButtonStyleable.iconButton_drawableTint, 0)
                label = getString(RoundButtonStyleable.iconButton_label).orEmpty()
                if (type == ButtonType.BLUR) {
                    outlineProvider = ViewOutlineProvider.BACKGROUND
                    clipToOutline = true
                    val activity = context.getActivity()
                    if (activity != null) {
                        this@IconButton.setupBlur(activity)
                        setBlurEnabled(true)
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Tints the drawable object itself before showing it, then registers the accessibility
     * delegate again.
     */
    private fun updateDrawable() {
        if (drawableTint != 0) {
            drawable?.setTint(drawableTint)
        }
        binding.imageView.setImageDrawable(drawable)
        setupAccessibility()
    }

    /**
     * Values are read when the node info is built, so later changes to the label, description or
     * enabled state show up without registering again. A blank label falls back to the stored
     * description.
     */
    private fun setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                info.run {
                    isClickable = true
                    isFocusable = true
                    isScreenReaderFocusable = true
                    contentDescription =
                        this@IconButton.label.ifBlank {
                            this@IconButton.contentDescription
                        }
                    className = Button::class.java.name
                    liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                    isEnabled = this@IconButton.isEnabled
                }
            }
        })
    }

    /**
     * The value is stored only and not passed to super, so it reaches accessibility services
     * through the delegate on the bound root.
     */
    public override fun setContentDescription(contentDescription: CharSequence?) {
        this.contentDescription = contentDescription
    }

    /**
     * A null color means the type's own background color is used; the text switches to the
     * disabled color while the view is disabled.
     */
    private fun setButtonBackground(color: Int?) {
        binding.run {
            container.background = createBackground(context, color)
            label.setTextColor(
                context.getColorCompat(
                    if (isEnabled) {
                        type.textColor
                    } else {
                        ColorRes.disabledText
                    }
                )
            )
        }
    }

    /**
     * Rebuilds the background so the disabled colors apply immediately.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setButtonBackground(null)
    }

    /**
     * Takes a color resource id, whereas setIconButtonColor takes an already resolved color int.
     */
    public open fun setIconButtonColorId(color: Int) {
        setButtonBackground(context.getColorCompat(color))
    }

    public open fun setIconButtonColor(color: Int) {
        setButtonBackground(color)
    }

    public open val imageView: ImageView
        get() = binding.imageView

    public open val labelView: TextView
        get() = binding.label
    /**
     * One dimension sets the image width, the image height and the label width, so the label
     * matches the icon box width.
     */
    private fun setIconButtonSize(buttonHeight: AvatarSize) {
        with(binding) {
            imageView.apply {
                layoutParams = layoutParams.apply {
                    width = this@IconButton.resources.getDimensionPixelSize(buttonHeight.size)
                    height = this@IconButton.resources.getDimensionPixelSize(buttonHeight.size)
                }
            }
            label.setWidth(resources.getDimensionPixelSize(buttonHeight.size))
        }
    }
}
