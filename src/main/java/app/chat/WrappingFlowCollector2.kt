package app.chat

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each collected command into CommandEvent and passes it on to the delegate.
 */
class WrappingFlowCollector2(
    private val delegate: FlowCollector<CommandEvent>
) : FlowCollector<NavigationCommand> {
    /**
     * Each command is wrapped in a new CommandEvent, one per emission.
     */
    override suspend fun emit(value: NavigationCommand) {
        delegate.emit(CommandEvent(value))
    }
}
