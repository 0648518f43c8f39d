package resources

import ru.dortavo.mtsliveapp.R

/** The support chat keyboard's dimensions, as its style (app.chat.ChatBotKeyboardStyle) reads them. */
object R_dimens {
    val buttonSpacing = R.dimen.buttonSpacing
    val rowSpacing = R.dimen.rowSpacing
    val buttonHorizontalPadding = R.dimen.buttonHorizontalPadding
    val buttonVerticalPadding = R.dimen.buttonVerticalPadding
}

/** The support chat keyboard's font. */
object fonts {
    val buttonFont = R.font.design_field_font
}
