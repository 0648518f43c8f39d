package app.chat.model

/**
 * Events about operator handover and switching debug mode on and off.
 */
enum class SystemEventType {

    /**
     * Switching your dialog to the operator
     */
    SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR,

    /**
     * Operator connected to the chat
     */
    OPERATOR_CONNECTED_TO_THE_CHAT,

    /**
     * Debug mode is on
     */
    DEBUG_MODE_ON,

    /**
     * Debug mode is off
     */
    DEBUG_MODE_OFF,
}
