package app.chat

/**
 * Определяет состояние кнопки отправки сообщения по введённому тексту и состоянию содержимого чата.
 */
internal class MergeButtonStateReference(private val receiver: ChatFragmentViewModel) :
    (InputUiState, ChatContentState) -> InputButtonState {
    override fun invoke(inputState: InputUiState, contentState: ChatContentState): InputButtonState {
        receiver.javaClass
        // Active only when input is not locked and the text has a non-whitespace character; empty
        // or whitespace-only text disables it.
        return if ((contentState !is InputLockedState) && inputState.input.isNotBlank()) {
            InputButtonState.SEND_BUTTON_ACTIVE
        } else {
            InputButtonState.SEND_BUTTON_DISABLED
        }
    }
}
