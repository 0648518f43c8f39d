/*
 * Builds a new ChatRepositoryImpl2 on every invoke, taking each dependency from serviceLocator.
 */
package app.chat

object ChatViewModelFactory15 : () -> ChatRepositoryImpl2 {

    override fun invoke(): ChatRepositoryImpl2 {
        // Each argument is resolved for the parameter it fills. Only helper goes through
        // resolveOrNull, so it alone may come back null, while every other argument uses resolve.
        return ChatRepositoryImpl2(
            chatNetworkSource = serviceLocator.resolve(),
            chatLocalSource = serviceLocator.resolve(),
            dateTimeHelper = serviceLocator.resolve(),
            dialogDao = serviceLocator.resolve(),
            systemMessageDao = serviceLocator.resolve(),
            clientTextMessageDao = serviceLocator.resolve(),
            operatorTextMessageDao = serviceLocator.resolve(),
            clientImageMessageDao = serviceLocator.resolve(),
            clientFileMessageDao = serviceLocator.resolve(),
            operatorImageMessageDao = serviceLocator.resolve(),
            operatorFileMessageDao = serviceLocator.resolve(),
            surveyDao = serviceLocator.resolve(),
            botTextMessageDao = serviceLocator.resolve(),
            botButtonsMessageDao = serviceLocator.resolve(),
            unsupportedDao = serviceLocator.resolve(),
            serviceDao = serviceLocator.resolve(),
            commonMessageDao = serviceLocator.resolve(),
            messageToDtoMapper = serviceLocator.resolve(),
            dispatchers = serviceLocator.resolve(),
            idGenerator = serviceLocator.resolve(),
            chatFileUtils = serviceLocator.resolve(),
            helper = serviceLocator.resolveOrNull(),
        )
    }
}
