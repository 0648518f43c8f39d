package app.experiments

/**
 * The key string is passed as written, so editing it changes the toggle's name.
 */
data class SmallDeferredDeeplinkDelayDevToggle(val isEnabled: Boolean) :
    DevToggleBase(
        name = "toggle:small_depplink_delay",
    ) {

    companion object
}
