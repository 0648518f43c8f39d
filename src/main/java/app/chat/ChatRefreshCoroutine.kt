package app.chat

// Coroutine body: attaches ConnectionStateCollector2 to the source flow and collects it.
internal class ChatRefreshCoroutine(
    private val source: O9.M_2,
    private val ref: kotlin.jvm.internal.G_2,
    private val fragment: ChatFragment,
    private val listener: HistoryScrollListener
) {
    suspend fun run() {
        // ConnectionStateCollector2 gets a null last argument, and the wrapped flow is passed on,
        // not the source.
        val flow = O9.i_2.R(source, ConnectionStateCollector2(ref, fragment, listener, null))
        O9.i_2.i(flow)
    }
}
