/*
 * Each call forwards the text of button.S() to screen.onPermissionChoice instead of the passed
 * string; null when S() yields null.
 */
package app.chat

import ru.telvolin.design.j1_2

class ButtonTextUpdater2(
    private val screen: ChatFragment,
    private val button: j1_2,
) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        val text = button.S()?.text
        screen.onPermissionChoice(text)
    }
}
