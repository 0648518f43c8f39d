/*
 * Handles a tap on a chat suggestion button. It logs the tap, refreshes the chats, sends the
 * button text as a new message and then logs the outcome.
 */
package app.chat

import analytics5.SupportScreen
import analytics5.Slug

class SessionInitializer(
    private val owner: ChatFragmentViewModel,
    private val request: ChatButton,
) {

    suspend fun start() {
        val screen = owner.supportAppMetrica
        val suggest: String = request.text
        // The tap is logged with the Slug form of the button text, not the raw text.
        val string: String = Slug(suggest).toString()
        screen(SupportScreen.TapSuggest(string))

        owner.clearBotButtonsUseCase.refreshChats()

        // True for every connection state except NO_INTERNET.
        val isNotNetwork = owner.connectionState.value != NetworkType.NO_INTERNET

        val send: OptionalResult<Unit> = owner.sendNewMessageUseCase
            .sendMessage(TextMessage2(request.text, isNotNetwork))
        // A result of any other type logs nothing after the send.
        if (send is SuccessResult2) {
            screen(SupportScreen.ConfirmedSendMessage)
        }
        if (send is ErrorResult) {
            screen(SupportScreen.SendMessageFailure(send.exception.message.toString()))
        }
    }
}
