/*
 * Two action kinds, each keeping a private string code equal to its constant's name.
 */
package app.models

enum class ActionType(private val code: String) {
    PLATE("PLATE"),
    SWIPE_OFF("SWIPE_OFF")
}
