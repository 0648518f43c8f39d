package app.chat

/** The user's chat dialog as the repository hands it on ([ChatSessionLoader] reads it from `dialog`). */
data class ChatDialog(
    val dialogId: String,
    val startAt: Long,
    val isRated: Boolean,
    val isClosed: Boolean,
    val operator: DialogOperator?,
)

/** The operator of a dialog, as the `dialog` row keeps it. */
data class DialogOperator(val name: String?, val photoUrl: String?)

typealias Dialog = ChatDialog

/** Room DAO of `dialog`; [MessageDao] is its generated implementation. */
internal interface ChatDialogDao {
    /** The user's newest dialog, or null when none is stored. */
    suspend fun last(userKey: String, slaveId: String): DialogEntity?

    suspend fun insertDialog(dialog: DialogEntity)
}
