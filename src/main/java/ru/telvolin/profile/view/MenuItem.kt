package ru.telvolin.profile.view

import android.view.View
import app.ui.icons.StyleVariant
import ru.telvolin.design.cells.MTSCell
import util.setOnSingleClickListener as setOnSingleClick

/**
 * A row of [MtsProfileMenuList]: each kind is shown by the design cell of the same name. The
 * colours are colour resource ids, as the cells take them.
 */
sealed class MenuItem(
    val title: String?,
    val subtitle: String?,
    val titleColor: Int?,
    val subtitleColor: Int?,
) {

    class Cell(
        title: String?,
        subtitle: String? = null,
        val iconId: Int? = null,
        val leftIconTint: Int? = null,
        val rightIcon: Int = 0,
        val onClickListener: View.OnClickListener,
        titleColor: Int? = null,
        subtitleColor: Int? = null,
    ) : MenuItem(title, subtitle, titleColor, subtitleColor) {
        constructor(text: String?, icon: Int?, callback: View.OnClickListener) :
            this(title = text, iconId = icon, onClickListener = callback)

        val leftIcon: Int? get() = iconId
        val onClick: View.OnClickListener get() = onClickListener
    }

    class Badge(
        title: String?,
        val badgeText: String?,
        val badgeColor: Int,
        subtitle: String? = null,
        val onClick: View.OnClickListener? = null,
        titleColor: Int? = null,
        subtitleColor: Int? = null,
    ) : MenuItem(title, subtitle, titleColor, subtitleColor)

    class Counter(
        title: String?,
        val counterValue: String?,
        val counterDescription: String? = null,
        val counterType: StyleVariant = StyleVariant.PRIMARY,
        val isArrowVisible: Boolean = false,
        subtitle: String? = null,
        val onClick: View.OnClickListener? = null,
        titleColor: Int? = null,
        subtitleColor: Int? = null,
    ) : MenuItem(title, subtitle, titleColor, subtitleColor)

    class Stepper(
        title: String?,
        val stepperValue: Int,
        val onValueChangeListener: ((Int) -> Unit)? = null,
        subtitle: String? = null,
        titleColor: Int? = null,
        subtitleColor: Int? = null,
    ) : MenuItem(title, subtitle, titleColor, subtitleColor)

    class Switch(
        title: String?,
        val isChecked: Boolean,
        val isEnabled: Boolean = true,
        val onCheckedChanged: (Boolean) -> Unit = {},
        subtitle: String? = null,
        titleColor: Int? = null,
        subtitleColor: Int? = null,
    ) : MenuItem(title, subtitle, titleColor, subtitleColor)
}

// The menu list sets a cell's colours and icon through setters and hands its clicks on as
// listeners; these are those calls on the design cells' properties and on the single-click guard.
internal fun MTSCell.setTitleColor(color: Int) { titleColor = color }

internal fun MTSCell.setSubtitleColor(color: Int) { subtitleColor = color }

internal fun MTSCell.setLeftDrawable(drawable: Int) { leftDrawable = drawable }

internal fun View.setOnSingleClickListener(clickListener: View.OnClickListener) =
    setOnSingleClick(clickListener)
