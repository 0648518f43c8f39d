package app.di7

/**
 * The app's entry to the support chat SDK: builds it for the chat, the FAQ or an availability check
 * of the signed-in user (by SSO GUID), and shuts it down.
 */
interface Preferences {
    fun openFaq(ssoGuid: String, faqUrl: String)

    fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit)

    /** The support deep link coordinators' name for [checkChatAvailability]. */
    fun checkSupportAccess(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit) =
        checkChatAvailability(ssoGuid, chatAvailableListener)

    fun openChat(ssoGuid: String)

    fun clear()

    /** Hands the SDK the signed-in user's token before support opens (the order tickets' support button). */
    fun authorize(token: String)
}
