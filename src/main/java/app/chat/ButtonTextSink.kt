package app.chat

import ru.telvolin.design.ModalCardFragment

/** Passes the modal's button text to the fragment. */
internal class ButtonTextSink(
    private val fragment: ChatFragment,
    private val header: ModalCardFragment,
) : (String) -> Unit {
    /**
     * The invoked value is not used; the secondary button's text, possibly null, is passed.
     */
    override fun invoke(value: String) {
        fragment.onPermissionChoice(header.secondaryButton?.text)
    }
}
