/*
 * Dev toggle "toggle:fake_tickets" with one boolean; equality and hashing use only enabled.
 */
package app.experiments

data class FakeTicketsDevToggle(val enabled: Boolean) :
    DevToggleBase(
        name = "toggle:fake_tickets",
    ) {

    companion object
}
