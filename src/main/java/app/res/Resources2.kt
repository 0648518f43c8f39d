/*
 * Gives the text field's background and password-toggle drawables compile-time constant names,
 * each equal to the app's R.drawable id of the same name.
 */
package app.res

import ru.dortavo.mtsliveapp.R

/** The text field's drawables (ru.telvolin.design.EditText). */
object Resources2 {
    const val cellBackground = R.drawable.cellBackground
    const val cellErrorBackground = R.drawable.cellErrorBackground
    const val cellMultilineBackground = R.drawable.cellMultilineBackground
    const val cellDropdownBackground = R.drawable.cellDropdownBackground
    const val passwordHiddenIcon = R.drawable.passwordHiddenIcon
    const val passwordVisibleIcon = R.drawable.passwordVisibleIcon
}
