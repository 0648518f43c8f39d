package app.chat.debug

/**
 * Debug switches of the TEST product mode, handed in by the host through
 * `SupportSdkBuilder.chatDebugSettings`: they make the fake sources answer with empty lists or
 * errors.
 */
interface ChatDebugSettings {
    fun getAppealsEmpty(): Boolean

    fun getAppealsLoadingError(): Boolean

    val unknownError: Boolean

    val historyLoadingError: Boolean

    val showLoadHistory: Boolean
}
