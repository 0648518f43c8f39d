/*
 * Two button states, disabled and enabled, with an empty companion object.
 */
package design.enums

enum class ButtonState {
    DISABLED, ENABLED;

    companion object {
    }
}
