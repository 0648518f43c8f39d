package app.chat

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.dortavo.mtsliveapp.R.color as ColorRes
import resources.R_dimens
import resources.fonts
import ru.telvolin.support_chat.customviews.CustomFlexBoxLayout

/**
 * Resources are read once at construction, so a configuration change needs a new instance.
 */
class ChatBotKeyboardStyle(
    chatBotKeyboardView: CustomFlexBoxLayout,
    val linkifyDelegate: LinkFormatter,
    val onClick: ButtonClickHandler
) {

    /**
     * The keyboard view itself, exposed as a plain ViewGroup.
     */
    val container: ViewGroup = chatBotKeyboardView

    /**
     * Значение отступа между кнопками
     */
    val spacing = chatBotKeyboardView.resources.getDimension(R_dimens.buttonSpacing).toInt()

    /**
     * Dimensions come back in pixels and toInt() truncates them, e.g. 10.75 px becomes 10.
     */
    val rowSpacing = chatBotKeyboardView.resources.getDimension(R_dimens.rowSpacing).toInt()

    /**
     * Шрифт, которым отображается текст кнопок
     */
    val typeface: Typeface? =
        ResourcesCompat.getFont(chatBotKeyboardView.context, fonts.buttonFont)

    /**
     * Цвет текста, используемый для отображения кнопок диалогов
     */
    val textColors: ColorStateList? =
        ContextCompat.getColorStateList(chatBotKeyboardView.context, ColorRes.buttonTextColor)

    /** The text colours under the name the rows read. */
    val textColor: ColorStateList? get() = textColors

    /** A button's padding left and right of its text. */
    val horizontalPadding = chatBotKeyboardView.resources.getDimension(R_dimens.buttonHorizontalPadding).toInt()

    /** A button's padding above and below its text. */
    val verticalPadding = chatBotKeyboardView.resources.getDimension(R_dimens.buttonVerticalPadding).toInt()

}
