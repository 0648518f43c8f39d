package app.chat

import support.Logger

/**
 * Resolves fresh on every call. Only the logger uses resolveOrNull, so it alone may be null.
 */
internal val ChatSdkFactory = {
    val inputsHolder = ChatDefaults.serviceLocator
    ChatViewModelFactory7(
        chatFileSender = inputsHolder.resolve(ChatFileSender::class),
        chatEventListener = inputsHolder.resolve(ChatEventListener::class),
        fileStore = inputsHolder.resolve(FileStore::class),
        logger = inputsHolder.resolveOrNull(Logger::class),
    )
}
