/*
 * Presses back on the fragment's dispatcher when given true. A null or non-Boolean argument
 * throws.
 */
package app.chat

class ToggleHandler(
    private val fragment: ChatFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 as Boolean) {
            fragment.getBackPressedDispatcher().onBackPressed()
        }
    }
}
