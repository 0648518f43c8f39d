/*
 * Ignores its string argument and forwards the modal's primary button text, null without a button,
 * to onPermissionChoice.
 */
package app.chat

import ru.telvolin.design.ModalCardFragment

internal class ButtonTextUpdater(
  private val fragment: ChatFragment,
  private val modal: ModalCardFragment,
) : Function1<String?, Unit> {
  override fun invoke(primaryText: String?) {
    val button = modal.getPrimaryButton()
    fragment.onPermissionChoice(button?.text)
  }
}
