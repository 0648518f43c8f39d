/*
 * Builds a per-user key, so userKey 42 gives chat_last_dt-42; userKey is read again on each call.
 */
package app.chat

internal class ChatLastDateKey(
    private val owner: DraftStorage,
) : () -> String {
    override fun invoke(): String = "chat_last_dt-" + owner.userKey
}
