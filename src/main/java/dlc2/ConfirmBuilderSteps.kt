package dlc2

import ru.telvolin.design.ModalDialog

/*
 * The confirm card's own steps, for a chain whose shared steps (withTitle, withPrimaryButtonText ...)
 * hand the ConfirmBuilder back as a ModalBuilder.
 */
internal fun ModalDialog.ModalBuilder.withSecondaryButtonText(buttonText: String) =
    (this as ModalDialog.ConfirmBuilder).withSecondaryButtonText(buttonText)

internal fun ModalDialog.ModalBuilder.build() = (this as ModalDialog.ConfirmBuilder).build()
