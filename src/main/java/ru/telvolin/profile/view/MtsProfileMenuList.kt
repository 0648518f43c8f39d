/*
 * Renders a profile settings block: a header line above a vertical stack of cells built from
 * MenuItem values. Construction inflates the binding, applies fixed padding and then reads XML
 * attributes for the background and the title. setItems, or assigning items, clears the content
 * container and builds one cell per item, choosing the cell class by MenuItem subtype.
 * configureCell does the shared id, layout, text and color setup before each subtype adds its own
 * fields and listeners. setTitle can be called at any time to show or hide the header.
 */
package ru.telvolin.profile.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cells.BadgeCell
import cells.StepperCell
import cells.SwitchCell
import app.ui.icons.IconType
import ru.dortavo.mtsliveapp.R.id as CellIds
import ru.telvolin.design.cells.MTSCell
import ru.telvolin.design.cells.MTSCellCounterWithData
import ru.telvolin.design.cells.MTSCellRightIcon
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.databinding.MenuListBinding
import ru.telvolin.profile.utils.DrawableUtils
import ru.telvolin.profile.utils.StringUtils
import ru.telvolin.profile.utils.ThemedContextWrapper
import ru.telvolin.profile.utils.dpToPx
import util.setOnSingleClickListener

/**
 * Виджет списка настроек в профиле, позволяет задать заголовок и список ячеек.
 */
class MtsProfileMenuList @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : LinearLayout(ThemedContextWrapper(ctx), attrs) {

    companion object {
        /**
         * These paddings are shared by all instances and applied in init, so the cells sit inside
         * 20 dp horizontal and 10 dp vertical insets of the list.
         */
        private val horizontalPadding: Int = 20.dpToPx()
        private val verticalPadding: Int = 10.dpToPx()

        /**
         * Common setup for every cell subtype: it ensures the cell has an id, stretches the cell
         * to the container width and copies the title, subtitle and optional colors. A null color
         * leaves the cell's own default.
         */
        private fun configureCell(view: MTSCell, item: MenuItem) {
            with(view) {
                // Only cells without an id get a freshly generated one, so an id that is already
                // set is kept.
                if (id == View.NO_ID) {
                    id = View.generateViewId()
                }
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )

                title = item.title
                subtitle = item.subtitle

                item.titleColor?.let { setTitleColor(it) }
                item.subtitleColor?.let { setSubtitleColor(it) }

                // Cell padding is cleared because the list's own padding supplies the insets.
                setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * This is initialized before init runs, so blockTitle and contentContainer already exist when
     * setupAttrs calls setTitle.
     */
    private val binding = MenuListBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        attrs?.let {
            setupAttrs(it)
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MtsProfileMenuList
        )
        try {
            // Uses the drawable given in XML; when the attribute is absent, the default menu
            // background drawable is used instead.
            typedArray.getDrawable(R.styleable.MtsProfileMenuList_background)?.also {
                background = it
            } ?: run {
                background = ContextCompat.getDrawable(context, R.drawable.mts_profile_rv_menu_bg_default)
            }

            val mtsSmeshariki = typedArray.getString(R.styleable.MtsProfileMenuList_mtsProfileMenuListTitle)
            setTitle(mtsSmeshariki)
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /** The list's rows; assigning replaces the shown cells, as [setItems] does. */
    var items: List<MenuItem> = emptyList()
        /**
         * The JVM name differs so the generated setter does not clash with the setItems(List)
         * function below.
         */
        @JvmName("assignItems") set(value) {
            field = value
            setItems(value)
        }

    /**
     * Rebuilds from scratch: each call removes all existing cells and adds one new cell per item.
     * An empty list leaves only the header. Calling this directly leaves the items property
     * unchanged.
     */
    fun setItems(items: List<MenuItem>) = with(binding.contentContainer) {
        removeAllViews()
        items.forEach {
            val cell = when (it) {
                is MenuItem.Cell -> MTSCellRightIcon(context).apply {
                    configureCell(this, it)
                    rightIcon = it.rightIcon
                    // Resolves the theme's primary text color attribute and passes its resource id
                    // to setTitleColor, which replaces any titleColor applied in configureCell.
                    val attrTextColorPrimary = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.textColorPrimary, attrTextColorPrimary, true)
                    setTitleColor(attrTextColorPrimary.resourceId)
                    // A tinted left icon needs both an icon and a tint. With only an icon, the
                    // else branch sets it untinted; with no icon, no left icon is set.
                    if (it.leftIcon != null && it.leftIconTint != null) {
                        val icon = it.leftIcon!!
                        val tint = it.leftIconTint!!
                        try {
                            leftContentType = IconType.ICON
                            val drawable = ContextCompat.getDrawable(context, icon)
                            if (drawable != null) {
                                DrawableUtils.tintDrawable(drawable, tint)
                            }
                            // Puts the tinted drawable straight into the cell's leftIcon
                            // ImageView. If the drawable load or the view lookup throws, the catch
                            // falls back to an untinted setLeftDrawable.
                            rootView.findViewById<ImageView>(CellIds.leftIcon).setImageDrawable(drawable)
                        } catch (e: Exception) {
                            setLeftDrawable(icon)
                        }
                    } else {
                        if (it.leftIcon != null) {
                            setLeftDrawable(it.leftIcon!!)
                            leftContentType = IconType.ICON
                        }
                    }
                    // Cell rows always get a click listener, while Badge and Counter rows attach
                    // one only when onClick is non-null.
                    setOnSingleClickListener(clickListener = it.onClick)
                }

                is MenuItem.Badge -> BadgeCell(context).apply {
                    configureCell(this, it)
                    badgeText = it.badgeText
                    badgeColor = it.badgeColor

                    it.onClick?.also {
                        setOnSingleClickListener(clickListener = it)
                    }
                }

                is MenuItem.Counter -> MTSCellCounterWithData(context).apply {
                    configureCell(this, it)
                    counterType = it.counterType
                    counter = it.counterValue
                    data = it.counterDescription
                    arrowVisible = it.isArrowVisible

                    it.onClick?.also {
                        setOnSingleClickListener(clickListener = it)
                    }
                }

                is MenuItem.Stepper -> StepperCell(context).apply {
                    configureCell(this, it)
                    value = it.stepperValue
                    it.onValueChangeListener?.also { listener ->
                        setOnValueChangeListener(listener)
                    }
                }

                is MenuItem.Switch -> SwitchCell(context).apply {
                    configureCell(this, it)
                    // The enabled and checked state both come from the item, and the item's
                    // onCheckedChanged callback is passed to the cell as it is.
                    setSwitchEnabled(it.isEnabled)
                    setSwitchChecked(it.isChecked)
                    title = it.title
                    setOnCheckedChangeListener(it.onCheckedChanged)
                }
            }

            // Cells are appended in the same order as the items list.
            this.addView(cell)
        }
    }

    fun setTitle(text: String?) {
        with(binding.blockTitle) {
            // The header is hidden whenever StringUtils.isNotEmpty reports the text as empty, for
            // example a null title from a missing XML attribute. The text is still assigned.
            isVisible = StringUtils.isNotEmpty(text)
        }
        binding.blockTitle.text = text
    }
}
