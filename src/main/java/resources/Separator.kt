/*
 * Gives the Input styleable array and its attribute indices. Each index is named Input_ plus the
 * attribute name without its input prefix, so Input_topLabel is the index of inputTopLabel. All
 * ten indices point into the Input array only.
 */
package resources

import ru.dortavo.mtsliveapp.R

/** The text field's attributes (declare-styleable Input) under the names ru.telvolin.design.Input reads. */
object Separator {
    val Input: IntArray = R.styleable.Input
    const val Input_topLabel = R.styleable.Input_inputTopLabel
    const val Input_textType = R.styleable.Input_inputTextType
    const val Input_text = R.styleable.Input_inputText
    const val Input_bottomLabel = R.styleable.Input_inputBottomLabel
    const val Input_hint = R.styleable.Input_inputHint
    const val Input_actionType = R.styleable.Input_inputActionType
    const val Input_backgroundType = R.styleable.Input_inputBackgroundType
    const val Input_state = R.styleable.Input_inputState
    const val Input_optionalLabel = R.styleable.Input_inputOptionalLabel
    const val Input_size = R.styleable.Input_inputSize
}
