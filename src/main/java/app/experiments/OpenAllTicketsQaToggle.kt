/*
 * QA toggle "toggle:open_all_tickets"; copy() and equality work on the enabled flag alone.
 */
package app.experiments

data class OpenAllTicketsQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:open_all_tickets",
    ) {

    companion object
}
