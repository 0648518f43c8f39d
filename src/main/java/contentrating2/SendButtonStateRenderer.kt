/*
 * Shows the button's loader when given true and hides it when given false, with no other change to
 * the button.
 */
package contentrating2

import ru.telvolin.design.Button

class SendButtonStateRenderer(
    private val button: Button
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(p1: Boolean) {
        val isSendEnabled = p1

        if (isSendEnabled) {
            button.showLoader()
        } else {
            button.hideLoader()
        }
    }
}
