package ru.telvolin.design

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import ru.dortavo.mtsliveapp.R.dimen as DesignDimens
import ru.dortavo.mtsliveapp.R.drawable as DesignDrawables
import ru.dortavo.mtsliveapp.R.style as DesignStyles
/**
 * Переключатель показывает два варианта выбора: «Включено/Выключено» и «Да/Нет»
 */
open class Switch(
    context: Context,
    attrs: AttributeSet?
) : SwitchCompat(context, attrs) {

    /**
     * Применяет к переключателю прозрачный фон, дорожку, ползунок, минимальную ширину и стиль текста.
     */
    open fun applyStyle() {
        // A transparent background leaves only the track and thumb drawables visible.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        // Установка фона переключателя
        setTrackDrawable(
            ContextCompat.getDrawable(
                context,
                DesignDrawables.TRACK
            )
        )
        // Установка внешнего вида большого пальца для переключателя
        setThumbDrawable(
            ContextCompat.getDrawable(
                context,
                DesignDrawables.THUMB
            )
        )
        setEnforceSwitchWidth(false)
        // toInt truncates a fractional dimension to whole pixels.
        setSwitchMinWidth(resources.getDimension(DesignDimens.SWITCH_MIN_WIDTH).toInt())
        TextViewCompat.setTextAppearance(this, DesignStyles.TEXT_APPEARANCE)
    }

    init {
        // applyStyle is open and runs from init, so an override executes before the subclass's own
        // property initializers.
        applyStyle()
    }
}
