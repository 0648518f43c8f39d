/*
 * Closed set of buttonLocation values: curtain, popup or screen, one object each.
 */
package analytics2

sealed class ButtonLocation(value: String): BaseParam("buttonLocation", value) {
    object Curtain : ButtonLocation("curtain")
    object Popup : ButtonLocation("popup")
    object Screen :ButtonLocation("screen")
}
