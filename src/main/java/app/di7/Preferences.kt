package app.di7

/**
 * The support chat: its FAQ, the chat itself, and whether an operator is available.
 */
interface Preferences {
    fun openFaq(ssoGuid: String, faqUrl: String)

    fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit)

    fun openChat(ssoGuid: String)

    fun clear()
}
