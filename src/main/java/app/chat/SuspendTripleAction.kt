/*
 * Suspending function object that returns its collector and network type as a pair, unchanged.
 */
package app.chat

class SuspendTripleAction : suspend (ScopedCollector, NetworkType) -> Pair<ScopedCollector, NetworkType> {
    override suspend fun invoke(collector: ScopedCollector, networkType: NetworkType) = collector to networkType
}
