package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Auth features
 */
enum class AuthFeature {

    /**
     * Allow send files
     */
    @SerializedName("sendFile")
    SEND_FILE,

    /**
     * Allow send logs
     */
    @SerializedName("sendLogs")
    SEND_LOGS,

    /**
     * Allow send messages
     */
    @SerializedName("sendMessage")
    SEND_MESSAGE,

    /**
     * We should clear chat's DB
     */
    @SerializedName("shouldClearHistoryDB")
    SHOULD_CLEAR_HISTORY_DB,

    /**
     * Show operator name and avatar
     */
    @SerializedName("shouldShowOperatorNameAndAvatar")
    SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR,

    /**
     * Allow send status "I am online"
     */
    @SerializedName("canSendStatusOnline")
    CAN_SEND_STATUS_ONLINE,

    /**
     * Allow send status "The client is typing a message"
     */
    @SerializedName("canSendStatusTyping")
    CAN_SEND_STATUS_TYPING,
}
