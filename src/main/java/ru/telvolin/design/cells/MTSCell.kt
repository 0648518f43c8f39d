/*
 * A list-row view that inflates its child views and keeps them in step with its public properties.
 * Each property setter stores the value and at once updates visibility, text, colors, icons or
 * padding on the bound views. readAttributes sets those same properties from XML. The save and
 * restore overrides copy them to and from a StyleSavedState. initViews must run before any setter,
 * because every setter reads binding. The left block shows an avatar, an icon or image, or an app
 * icon, depending on leftContentType; updateLeftViews and applyLeftDrawable decide which one
 * appears and what it displays.
 */
package ru.telvolin.design.cells

import ru.dortavo.mtsliveapp.R.color as ColorIds
import ru.dortavo.mtsliveapp.R.dimen as DimenIds
import ru.dortavo.mtsliveapp.R.drawable as DrawableIds
import ru.dortavo.mtsliveapp.R.string as StringIds
import res.StyleableAttrs
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.telvolin.design.databinding.MtsCellBinding
import app.ui.icons.IconType
import app.ui.icons.PaddingSize
import ui.state.StyleSavedState
import cells.BadgeDefaults
import ru.telvolin.design.Avatar

open class MTSCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    var avatarBackground: Int = 0
        set(value) {
            field = value
            binding.leftAvatar.avatarBackgroundColor = value
        }

    /**
     * Zero means no placeholder and is ignored, so the avatar keeps whatever placeholder it
     * already had.
     */
    var avatarPlaceholder: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                binding.leftAvatar.avatarPlaceholder = ContextCompat.getDrawable(context, value)
            }
        }

    var leftContentType: IconType = IconType.EMPTY
        set(value) {
            field = value
            updateLeftViews()
        }

    var avatarText: String? = null
        set(value) {
            field = value
            binding.leftAvatar.avatarText = value
        }

    /**
     * This setter always re-applies the drawable, even when the value has not changed. If
     * leftDrawable is 0, applyLeftDrawable does nothing and the previous image stays on screen.
     */
    var leftDrawable: Int = 0
        set(value) {
            field = value
            applyLeftDrawable()
        }

    /**
     * Holds a resolved color int, not a resource id. Zero means the default icon background color
     * is used instead. The drawable is only re-applied when the value actually changes.
     */
    var leftIconCustomBackground: Int = 0
        set(value) {
            if (field != value) {
                field = value
                applyLeftDrawable()
            }
        }

    /**
     * Holds a color resource id that is resolved through ContextCompat.getColor. Because of the
     * equality check, assigning the current value (including the initial default) never touches
     * the views.
     */
    var titleColor: Int = BadgeDefaults.defaultColor
        set(value) {
            if (field != value) {
                field = value
                val color = ContextCompat.getColor(context, value)
                with(binding) {
                    titleView.setTextColor(color)
                    titleViewInverted.setTextColor(color)
                }
            }
        }

    var subtitleColor: Int = BadgeDefaults.defaultTextColor
        set(value) {
            if (field != value) {
                field = value
                val color = ContextCompat.getColor(context, value)
                with(binding) {
                    subtitleView.setTextColor(color)
                    subtitleViewInverted.setTextColor(color)
                }
            }
        }

    /**
     * Exactly one of each normal/inverted pair can be visible, and neither is shown when its text
     * is null or blank. For example, a non-empty title with value = true shows only
     * titleViewInverted.
     */
    var titlesInvertedMode = false
        set(value) {
            field = value
            with(binding) {
                titleView.isVisible = !value && !title.isNullOrBlank()
                subtitleView.isVisible = !value && !subtitle.isNullOrBlank()
                titleViewInverted.isVisible = value && !title.isNullOrBlank()
                subtitleViewInverted.isVisible = value && !subtitle.isNullOrBlank()
            }
        }

    /**
     * The getter is read after the field is assigned, so the new size is the one applied. Vertical
     * padding is always forced to zero.
     */
    private var cellHorizontalPadding = PaddingSize.DP_20
        set(value) {
            field = value
            val padding = resources.getDimension(cellHorizontalPadding.paddingHorizontal).toInt()
            setPadding(padding, 0, padding, 0)
        }

    /**
     * Edit mode swaps the right block for the add/remove icon and the edit-mode view, and the
     * reverse when it is turned off.
     */
    var editingMode: Boolean = false
        set(value) {
            field = value
            with(binding) {
                addRemoveIcon.isVisible = value
                rightBlock.isVisible = !value
                editMode.isVisible = value
            }
        }

    /**
     * True shows the remove icon and its description, false shows the add icon. Only the
     * addRemoveIcon view is affected, so this has no visible effect unless editingMode is on.
     */
    var added: Boolean = true
        set(value) {
            field = value
            with(binding.addRemoveIcon) {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (value) DrawableIds.removeIcon else DrawableIds.addIcon
                    )
                )
                contentDescription =
                    if (value) context.getString(StringIds.removeButtonDescription) else {
                        context.getString(StringIds.addButtonDescription)
                    }
            }
        }

    var showSeparator: Boolean = false
        set(value) {
            field = value
            binding.separator.isVisible = value
        }

    var title: String? = null
        set(value) {
            field = value
            with(binding) {
                titleViewInverted.text = value
                titleView.text = value
                val isCaptionEmpty = value.isNullOrBlank()
                titleViewInverted.isVisible = titlesInvertedMode && !isCaptionEmpty
                titleView.isVisible = !titlesInvertedMode && !isCaptionEmpty
            }
        }

    var subtitle: String? = null
        set(value) {
            field = value
            with(binding) {
                subtitleViewInverted.text = value
                subtitleView.text = value
                val isCaptionEmpty = value.isNullOrBlank()
                subtitleViewInverted.isVisible = titlesInvertedMode && !isCaptionEmpty
                subtitleView.isVisible = !titlesInvertedMode && !isCaptionEmpty
                // A cell with a non-blank subtitle gets the taller minimum height. Clearing the
                // subtitle goes back to the standard height set in initViews.
                setMinHeight(
                    resources.getDimension(
                        if (isCaptionEmpty) DimenIds.cellMinHeight else DimenIds.cellMinHeightWithSubtitle
                    ).toInt()
                )
            }
        }

    /**
     * Assigned in initViews. Property initializers write backing fields directly, so no setter
     * reads this field before it is set.
     */
    lateinit var binding: MtsCellBinding

    /**
     * The order matters: readAttributes goes through setters that need binding, so the views must
     * be inflated first.
     */
    init {
        initViews()
        readAttributes(context, attrs)
    }

    private fun updateLeftViews() {
        with(binding) {
            // The left block is shown for avatar, icon/image or app icon content
            val isLeftImageViewShown = listOf(
                IconType.ICON,
                IconType.ICON_WITH_BG,
                IconType.IMAGE
            ).contains(
                leftContentType
            )
            val isLeftAvatarShown = leftContentType == IconType.AVATAR
            val isAppIconShown = leftContentType == IconType.APP_ICON

            // EMPTY, and any type not listed, hides the whole left block and all three children.
            val isLeftBlockShown = isLeftAvatarShown || isLeftImageViewShown || isAppIconShown

            if (isLeftBlockShown) {
                applyLeftDrawable()
            }

            leftIcon.isVisible = isLeftImageViewShown
            leftAvatar.isVisible = isLeftAvatarShown
            appIconContainer.isVisible = isAppIconShown
            leftIconBlock.isVisible = isLeftBlockShown
        }
    }

    /**
     * The explicit Unit return keeps this expression-bodied helper from returning the value of the
     * last assignment.
     */
    private fun setCornersIconBackground(cell: MTSCell) =
        with(cell.binding) {
            // When no custom color is set, this falls back to the default icon background color
            // resource.
            val backgroundColor = if (cell.leftIconCustomBackground == 0) {
                val id: Int = ColorIds.defaultIconBackground
                ContextCompat.getColor(cell.context, id)
            } else {
                cell.leftIconCustomBackground
            }

            leftIcon.background = cell.createIconBackground(backgroundColor)
            val size = cell.resources.getDimension(DimenIds.leftIconSize).toInt()
            leftIcon.layoutParams.width = size
            leftIcon.layoutParams.height = size
            Unit
        }

    /**
     * Builds a rounded, solid-colored shape for ICON_WITH_BG.
     */
    private fun createIconBackground(backgroundColor: Int) =
        GradientDrawable().apply {
            val colorStateList = ColorStateList.valueOf(backgroundColor)
            setColor(colorStateList)
            cornerRadius = resources.getDimension(DimenIds.iconCornerRadius)
        }

    /**
     * Replacing the layout params undoes the fixed size set by setCornersIconBackground. This way,
     * switching from ICON_WITH_BG to ICON or IMAGE lets the icon wrap its content again.
     */
    private fun setEmptyIconBackground(cell: MTSCell) = with(cell.binding) {
        leftIcon.background = null
        leftIcon.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Applies the current leftDrawable to the view that matches leftContentType. ICON and IMAGE
     * show it without a background, ICON_WITH_BG shows it on a rounded background, and APP_ICON
     * sets it on appIcon. AVATAR and EMPTY use no drawable here.
     */
    private fun applyLeftDrawable() {
        if (leftDrawable != 0) {
            with(binding) {
                when (leftContentType) {
                    IconType.ICON -> {
                        setEmptyIconBackground(this@MTSCell)
                        leftIcon.setImageResource(leftDrawable)
                    }
                    IconType.IMAGE -> {
                        setEmptyIconBackground(this@MTSCell)
                        leftIcon.setImageResource(leftDrawable)
                    }
                    IconType.ICON_WITH_BG -> {
                        setCornersIconBackground(this@MTSCell)
                        leftIcon.setImageResource(leftDrawable)
                    }
                    IconType.APP_ICON -> appIcon.setImageResource(leftDrawable)
                    else -> {}
                }
            }
        }
    }

    @SuppressLint("CustomViewStyleable")
    @Suppress("LongMethod")
    open fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.cell)
        try {
            // titlesInvertedMode is read before title and subtitle so that their setters compute
            // visibility against the final mode.
            titlesInvertedMode =
                typedArray.getBoolean(StyleableAttrs.cellTitlesInvertedMode, false)
            cellHorizontalPadding = PaddingSize.lookup(
                typedArray.getInteger(StyleableAttrs.cellHorizontalPadding, 0)
            )
            // orEmpty turns a missing attribute into an empty string, which the setter treats as
            // blank and hides.
            title = typedArray.getString(StyleableAttrs.cellTitle).orEmpty()
            subtitle = typedArray.getString(StyleableAttrs.cellSubtitle).orEmpty()
            avatarText = typedArray.getString(StyleableAttrs.cellAvatarText).orEmpty()
            avatarBackground =
                typedArray.getColor(StyleableAttrs.cellAvatarBackground, 0)
            avatarPlaceholder =
                typedArray.getResourceId(StyleableAttrs.cellAvatarPlaceholder, 0)
            // leftContentType is set while leftDrawable is still 0, so its setter only updates
            // visibility. The leftDrawable assignment that follows then loads the image into the
            // view chosen by that type.
            leftContentType = IconType.lookup(
                typedArray.getInteger(StyleableAttrs.cellLeftContentType, 0)
            )
            leftDrawable =
                typedArray.getResourceId(StyleableAttrs.cellLeftDrawable, 0)
            leftIconCustomBackground =
                typedArray.getColor(StyleableAttrs.cellLeftIconCustomBackground, 0)
            editingMode = typedArray.getBoolean(StyleableAttrs.cellEditingMode, false)
            showSeparator =
                typedArray.getBoolean(StyleableAttrs.cellShowSeparator, false)
        } finally {
            // The typed array is recycled even if a lookup throws.
            typedArray.recycle()
        }
    }

    @SuppressLint("PrivateResource")
    open fun initViews() {
        // This baseline height is later overridden by the subtitle setter, depending on whether a
        // subtitle is present.
        val minHeight = resources.getDimension(DimenIds.cellMinHeight)
        setMinHeight(minHeight.toInt())
        binding = MtsCellBinding.inflate(LayoutInflater.from(context), this)
        binding.root.isClickable = true
    }

    /**
     * These read-only accessors expose child views so callers can customize them directly.
     */
    val avatar: Avatar
        get() = binding.leftAvatar

    val rightBlock: FrameLayout
        get() = binding.rightBlock

    val leftIconBlock: FrameLayout
        get() = binding.leftIconBlock

    val appIcon: ImageView
        get() = binding.appIcon

    val appIconContainer: CardView
        get() = binding.appIconContainer

    val leftBlock: FrameLayout
        get() = binding.leftBlock

    val leftImage: ImageView
        get() = binding.leftIcon

    /**
     * Only a StyleSavedState is unpacked; any other state goes straight to the superclass. Each
     * field read here must match the field written in onSaveInstanceState, otherwise values land
     * in the wrong property. titlesInvertedMode is restored before title and subtitle, and
     * leftContentType before leftDrawable, for the same reasons as in readAttributes.
     */
    override fun onRestoreInstanceState(savedState: Parcelable?) {
        if (savedState is StyleSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            editingMode = savedState.enabled
            added = savedState.visible
            titlesInvertedMode = savedState.checked
            cellHorizontalPadding = savedState.sizeUnit
            showSeparator = savedState.pressed
            title = savedState.title
            titleColor = savedState.width
            subtitle = savedState.subtitle
            subtitleColor = savedState.height
            avatarText = savedState.label
            avatarBackground = savedState.paddingStart
            leftContentType = savedState.fillMode
            leftDrawable = savedState.marginStart
            leftIconCustomBackground = savedState.marginEnd
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    /**
     * Stores every property in a StyleSavedState wrapping the superclass state, which
     * onRestoreInstanceState reads back field by field.
     */
    override fun onSaveInstanceState(): Parcelable =
        StyleSavedState(super.onSaveInstanceState()).also {
            it.enabled = editingMode
            it.visible = added
            it.checked = titlesInvertedMode
            it.sizeUnit = cellHorizontalPadding
            it.pressed = showSeparator
            it.title = title
            it.width = titleColor
            it.subtitle = subtitle
            it.height = subtitleColor
            it.label = avatarText
            it.paddingStart = avatarBackground
            it.fillMode = leftContentType
            it.marginStart = leftDrawable
            it.marginEnd = leftIconCustomBackground
        }

    /**
     * Accessibility services announce the cell as a button.
     */
    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name
}
