/*
 * Resumes by asking the fake source to send a null message.
 */
package app.chat

internal class OuterContinuation2(private val outer: FakeChatSource) {
    suspend fun resume() = outer.sendMessage(null)
}
