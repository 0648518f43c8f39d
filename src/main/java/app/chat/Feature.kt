package app.chat

/**
 * A feature that the support config switches on or off for a service; UNKNOWN_FEATURE stands for
 * a name the config gives without one here.
 */
enum class Feature {
    SEND_FILE,
    SEND_LOGS,
    SEND_MESSAGE,
    SHOULD_CLEAR_HISTORY_DB,
    SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR,
    CAN_SEND_STATUS_ONLINE,
    CAN_SEND_STATUS_TYPING,
    UNKNOWN_FEATURE,
}
