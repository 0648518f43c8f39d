package app.experiments

/**
 * The data-class fields cover isEnabled only and leave out the toggle name.
 */
data class PresaleQaToggle(val isEnabled: Boolean) :
    QaToggleBase(
        name = "toggle:presale",
    ) {

    companion object
}
