/*
 * Emits null to the given MappingFlowCollector and returns whatever emit returns.
 */
package app.chat

private suspend fun resumeMappingCollector(collector: MappingFlowCollector): Any? {
    return collector.emit(null)
}
