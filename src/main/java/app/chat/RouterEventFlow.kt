package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The router's navigation commands as the host's events: each one wrapped in a [CommandEvent].
 */
class RouterEventFlow(private val commands: Flow<Any?>) : Flow<CommandEvent> {
    override suspend fun collect(collector: FlowCollector<CommandEvent>) {
        val wrapping = WrappingFlowCollector2(collector)
        commands.collect { if (it is NavigationCommand) wrapping.emit(it) }
    }
}
