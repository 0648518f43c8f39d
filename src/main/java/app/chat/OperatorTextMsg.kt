package app.chat

/**
 * Элемент для представления входящих сообщений оператора в контексте UI
 */
internal data class OperatorTextMsg(val message: TextMessage) : FlowItem
