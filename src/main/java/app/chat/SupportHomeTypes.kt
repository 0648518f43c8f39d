package app.chat

/** The home's use cases, as the SDK provides them. */
typealias LoadSupportConfigUseCase = SupportConfigLoader

typealias CheckUnreadMessagesCounterUseCase = UnreadMessagesCounterAdapter

typealias SupportViewModelAppMetrica = CallbackInvoker

/** The home's state: loading, then its cells ([ChatCellsSuccess]). */
typealias SupportUiState = MarkerOne

object SupportLoadingState : MarkerOne

/**
 * What a home cell asks for: a screen to open ([OpenChatEvent], [OpenFaqEvent], [OpenAppealsEvent]),
 * the phones to list ([MessageListHolder]) or the one to dial ([PhoneContainer]).
 */
typealias SupportEvent = Any

object OpenChatEvent

object OpenFaqEvent

object OpenAppealsEvent
