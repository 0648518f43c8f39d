/*
 * Dev toggle named "toggle:small_depplink_delay", spelled exactly so, holding one boolean flag.
 */
package app.experiments

data class SmallDeferredDeeplinkDelayDevToggle(val enabled: Boolean) :
    DevToggleBase(
        name = "toggle:small_depplink_delay",
    ) {

    companion object
}
