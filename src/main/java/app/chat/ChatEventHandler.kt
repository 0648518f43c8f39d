package app.chat

import app.chat.model.SystemEventType

/**
 * The logic for handling the system messages that enable/disable debug mode and transfer your request from the robot to the live operator.
 *
 * Логика обработки системных сообщений, включающих debug режим или перевод запроса с робота на живого оператора.
 */
class ChatEventHandler(
    private val owner: ChatRepositoryImpl2,
    private val chatState: SystemMessage2,
) : suspend () -> Unit {

    override suspend fun invoke() {

        val service = owner
            .serviceDao
            .findByName(
                serviceName = ServiceName.CHAT,
            )?.config

        // Sending logs is allowed unless the chat service explicitly has this feature configured
        val availability = service
            ?.authFeatures
            ?.firstOrNull {
                // Only the first SEND_LOGS entry counts; later duplicates are ignored.
                it.featureName == Feature.SEND_LOGS
            }?.isEnabled ?: true

        // Command types not listed here are ignored.
        when (chatState.commandType) {
            SystemEventType.DEBUG_MODE_ON -> {
                owner
                    .networkSource
                    .clearHistory()
            }

            SystemEventType.DEBUG_MODE_OFF -> {
                owner
                    .networkSource
                    .clearAll()
            }

            SystemEventType.OPERATOR_CONNECTED_TO_THE_CHAT -> {
                // Logs are exported before disconnecting. A null helper or a null export skips the
                // insert, but disconnect still runs.
                if (availability) {
                    owner.helper?.exportLogs()?.run {
                        owner.networkSource.insertDialog(
                            dialog = this,
                        )
                    }
                }

                owner.networkSource.disconnect()
            }

            // This is the only event type that is saved to systemMessageDao.
            SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR -> {
                owner
                    .systemMessageDao
                    .insert(
                        message = chatState,
                    )
            }

            else -> Unit
        }
    }
}
