/*
 * Holds two text lines as component state; only this class may reassign them.
 */
package app.badge2

class TwoLineTextState(
    firstLine: String,
    secondLine: String
) : BaseComponentState() {
    var firstLine: String = firstLine
        private set

    var secondLine: String = secondLine
        private set
}
