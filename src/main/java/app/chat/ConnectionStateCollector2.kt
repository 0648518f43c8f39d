/*
 * Keeps the history list's scroll listener attached only while the connection state is MarkerTwo
 * or ReconnectedMarker. A shared boolean reference records whether it is attached.
 */
package app.chat

import kotlin.jvm.internal.Ref

/**
 * Attaches the history scroll listener while connecting and clears it otherwise.
 */
class ConnectionStateCollector2(
    private val isListenerAttached: Ref.BooleanRef,
    private val fragment: ChatFragment,
    private val scrollListener: HistoryScrollListener
) {
    suspend operator fun invoke(value: ConnectionState) {
        val isConnecting = value is MarkerTwo || value is ReconnectedMarker
        if (isConnecting) {
            // The flag stops the same listener from being added again when connecting states
            // repeat.
            if (!isListenerAttached.element) {
                (fragment.binding as ChatBinding).historyList.addOnScrollListener(scrollListener)
                isListenerAttached.element = true
            }
        } else {
            // Clearing happens only after this collector has attached, so repeated non-connecting
            // states do nothing.
            if (isListenerAttached.element) {
                (fragment.binding as ChatBinding).historyList.clearOnScrollListeners()
                isListenerAttached.element = false
            }
        }
    }
}
