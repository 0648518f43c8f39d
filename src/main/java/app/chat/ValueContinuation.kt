/*
 * Emits null to the given PairMapCollector and returns whatever emit returns.
 */
package app.chat

private suspend fun resumePairMapCollector(collector: PairMapCollector): Any? {
    return collector.emit(null)
}
