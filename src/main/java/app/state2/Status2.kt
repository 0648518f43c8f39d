/*
 * Two states: Active keeps its balance and premium flag private, while Inactive holds nothing.
 */
package app.state2

sealed class Status2 {
    class Active(private val balance: String, private val isPremium: Boolean) : Status2()
    object Inactive : Status2()
}
