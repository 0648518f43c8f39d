/*
 * Each run builds a new factory from the locator; only the logger may be unresolved.
 */
package app.chat

import support.Logger

internal val ChatSdkFactory = {
    val inputsHolder = ChatDefaults.serviceLocator
    ChatViewModelFactory7(
        preparePhotoUseCase = inputsHolder.resolve(ChatFileSender::class),
        dispatchersProvider = inputsHolder.resolve(ChatEventListener::class),
        chatFileUtils = inputsHolder.resolve(FileStore::class),
        mediaHelper = inputsHolder.resolveOrNull(Logger::class),
    )
}
