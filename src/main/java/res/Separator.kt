/*
 * Gives the DesignEditText styleable array and the index of each of its attributes under shorter
 * names, so the text field can read its XML attributes from one TypedArray. Every constant here is
 * a position within editTextAttrs.
 */
package res

import ru.dortavo.mtsliveapp.R

/** The text field's attributes (declare-styleable DesignEditText) under the names EditText reads. */
object Separator {
    /**
     * These indices fit only a TypedArray obtained with this array; read from a TypedArray built
     * from another array, the same position holds a different attribute.
     */
    val editTextAttrs: IntArray = R.styleable.DesignEditText
    const val editTextMoneySymbol = R.styleable.DesignEditText_editTextMoneySymbol
    const val editTextInputStyle = R.styleable.DesignEditText_editTextInputStyle
    const val editTextTopLabelText = R.styleable.DesignEditText_editTextTopLabelText
    const val editTextInputType = R.styleable.DesignEditText_editTextInputType
    const val editTextMinLines = R.styleable.DesignEditText_editTextMinLines
    const val editTextMultilined = R.styleable.DesignEditText_editTextMultilined
    const val editTextText = R.styleable.DesignEditText_editTextText
    const val editTextBottomLabelText = R.styleable.DesignEditText_editTextBottomLabelText
    const val editTextHint = R.styleable.DesignEditText_editTextHint
    const val editTextCopyIconIfDisabled = R.styleable.DesignEditText_editTextCopyIconIfDisabled
    const val editTextEnabled = R.styleable.DesignEditText_editTextEnabled
    const val editTextActionType = R.styleable.DesignEditText_editTextActionType
    const val editTextBackgroundType = R.styleable.DesignEditText_editTextBackgroundType
    const val editTextState = R.styleable.DesignEditText_editTextState
    const val editTextOptionalLabelText = R.styleable.DesignEditText_editTextOptionalLabelText
}
