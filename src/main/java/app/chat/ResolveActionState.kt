/*
 * Reducer that maps a chat appeal and a boolean input to the next state. A resolved ticket with
 * false input gives EmptyState, and a ticket needing a check gives IdleState. Everything else,
 * such as a resolved ticket with true input, gives UnitLambda.
 */
package app.chat

import t8.Reducer

class ResolveActionState(
    private val viewModel: ChatFragmentViewModel,
) : Reducer {

    override suspend fun invoke(state: ChatAppeal, input: Boolean): State? {
        if (state.type == AppealType.TICKET && state.status == AppealStatus.RESOLVED) {
            // Only touches the view model; the value is not used
            viewModel.initialStep
        }
        return when {
            state.type == AppealType.TICKET
                && state.status == AppealStatus.RESOLVED && !input
                -> EmptyState
            state.type == AppealType.TICKET &&
                state.status == AppealStatus.NEED_CHECK
                -> IdleState
            else -> UnitLambda
        }
    }
}
