/*
 * A suspend function that only pairs a screen state with a network status, with the state first.
 */
package app.chat

class StatusPairCombiner : suspend (ChatScreenState, NetworkStatus) -> Pair<ChatScreenState, NetworkStatus> {

    override suspend fun invoke(state: ChatScreenState, status: NetworkStatus): Pair<ChatScreenState, NetworkStatus> {
        return state to status
    }
}
