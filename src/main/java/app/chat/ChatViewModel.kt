/*
 * Hosts the chat session's lifetime: the SDK version is logged on creation, and stopChat syncs
 * chats and then shuts the SDK down only if the SDK instance id still equals the one captured when
 * this model was built.
 */
package app.chat

import androidx.lifecycle.ViewModel
import app.model3.SupportSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import support.Logger

/**
 * Помощник чат хоста
 */
internal class ChatViewModel(
    private val exitChatUseCase: ChatRepositoryRefresher,
    private val logger: Logger?
) : ViewModel() {

    private val sessionState = SupportSdk.instance.instanceId

    init {
        logger?.debug(json = "ChatSDK version: 3.11.0")
    }

    suspend fun stopChat() {
        exitChatUseCase.syncChats()

        logger?.debug(json = "HostViewModel::stopChat", tag = "HostViewModel")

        // Останавливаем SDK, только если его экземпляр не был пересоздан
        // с момента создания этой модели
        if (sessionState == SupportSdk.instance.instanceId)
            SupportSdk.instance.shutdown()
    }

    override fun onCleared() {
        super.onCleared()
        // onCleared cannot suspend, so stopChat runs in a global coroutine on the main dispatcher
        // that outlives this model's scope.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            stopChat()
        }
    }
}
