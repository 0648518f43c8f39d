package app.chat

import support.Logger

/** The host's exit step ([ChatViewModel.stopChat]): the chat repository's pending messages are settled. */
typealias ExitChatUseCase = ChatRepositoryRefresher
typealias ChatExitUseCase = ChatRepositoryRefresher

/** A debug line whose text is given as [json], as the host view model logs it. */
fun Logger.debug(json: String, tag: String? = null) = debug(message = json, tag = tag)
