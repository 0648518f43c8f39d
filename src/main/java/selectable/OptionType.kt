package selectable

/**
 * How a selector option is drawn: a checkbox when several may be chosen, else a radio button.
 */
enum class OptionType {
    Checkbox,
    RadioButton,
}
