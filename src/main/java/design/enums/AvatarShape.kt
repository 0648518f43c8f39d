/*
 * Lists the two avatar outlines, square and round, with an empty companion object.
 */
package design.enums

enum class AvatarShape {
    SQUARE, ROUND;

    companion object {
    }
}
