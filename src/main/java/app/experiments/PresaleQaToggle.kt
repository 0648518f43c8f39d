/*
 * QA toggle "toggle:presale" whose whole data-class state is a single boolean.
 */
package app.experiments

data class PresaleQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:presale",
    ) {

    companion object
}
