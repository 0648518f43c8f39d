/*
 * Dev toggle "toggle:always_premium" with one flag; data-class equality compares only enabled, not
 * the name.
 */
package app.experiments

data class AlwaysPremiumDevToggle(val enabled: Boolean) :
    DevToggleBase(
        name = "toggle:always_premium",
    ) {

    companion object
}
