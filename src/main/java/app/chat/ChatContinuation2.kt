package app.chat

public class ChatContinuation2(private val outer:MessageListUpdater) {
    public suspend fun invokeSuspend() {
        outer.filterAndUpdate(null)
    }
}
