/*
 * Two button styles, primary and secondary, with an empty companion object.
 */
package design.enums

enum class ButtonStyle {
    PRIMARY,
    SECONDARY;

    companion object {
    }
}
