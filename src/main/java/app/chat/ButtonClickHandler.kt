package app.chat

/**
 * Function object that forwards each button click to the presenter's listener.
 */
class ButtonClickHandler(val presenter: BotKeyboardViewHolder): (ChatButton) -> Unit {
    override fun invoke(button: ChatButton) {
        presenter.buttonClickListener.onButtonClick(button)
    }
}
