package app.chat.model

/**
 * Operation types for Appeal
 */
enum class AppealOperation {
    /**
     * Close appeal
     */
    CLOSE,

    /**
     * Reopen appeal
     */
    REOPEN
}
