/*
 * Statuses an appeal can carry in AppealDto.status, matched by constant name.
 */
package app.chat.model

/**
 * Appeal status
 */
enum class AppealStatus {
    IN_PROGRESS,

    RESOLVED,

    NEED_CHECK
}
