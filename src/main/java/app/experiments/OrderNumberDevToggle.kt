/*
 * Dev toggle "toggle:order_number" with one flag; its name is fixed rather than passed to the
 * constructor.
 */
package app.experiments

data class OrderNumberDevToggle(val enabled: Boolean) :
    DevToggleBase(
        name = "toggle:order_number",
    ) {

    companion object
}
