package app.chat

/** State of the appeals list: LoadingState, FailedResult, SuccessResult or EmptyState2. */
typealias AppealsScreenState = AbstractChatBase
