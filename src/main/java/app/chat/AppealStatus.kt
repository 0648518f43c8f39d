package app.chat

/**
 * Status of a support appeal as the app stores and shows it; `appeal.status` holds its name.
 */
enum class AppealStatus {
    NEED_CHECK,
    IN_PROGRESS,
    RESOLVED;

    companion object {
        /** An open appeal, not yet taken up: it waits for a check. */
        val OPEN = NEED_CHECK
    }
}
