package app.gallery

import ru.telvolin.design.ModalDialog

// The dialog builder's settings under the names the tour's screen calls them by.
internal fun ModalDialog.ModalBuilder.setTitle(title: String) = withTitle(title)
internal fun ModalDialog.ModalBuilder.setMessage(message: String) = withMessage(message)
internal fun ModalDialog.ModalBuilder.setPrimaryButtonText(text: String) = withPrimaryButtonText(text)
internal fun ModalDialog.ModalBuilder.setPrimaryButtonClickListener(listener: () -> Unit) =
    withPrimaryButtonClickListener { listener() }
internal fun ModalDialog.ModalBuilder.setCancelAction(action: () -> Unit) = withCancelAction(action)
