package app.chat

object ChatViewModelFactory15 : () -> ChatRepositoryImpl2 {

    /**
     * Builds a new instance on each call, resolving every dependency from serviceLocator at that
     * moment. Only exportLogUseCase uses resolveOrNull, so it is the one argument that may be
     * null.
     */
    override fun invoke(): ChatRepositoryImpl2 {
        return ChatRepositoryImpl2(
            chatRepository = serviceLocator.resolve(),
            chatStatusRepository = serviceLocator.resolve(),
            dateTimeHelper = serviceLocator.resolve(),
            chatCache = serviceLocator.resolve(),
            systemMessageRepository = serviceLocator.resolve(),
            clientTextMessageRepository = serviceLocator.resolve(),
            operatorTextMessageRepository = serviceLocator.resolve(),
            clientImageMessageRepository = serviceLocator.resolve(),
            clientFileMessageRepository = serviceLocator.resolve(),
            operatorImageMessageRepository = serviceLocator.resolve(),
            operatorFileMessageRepository = serviceLocator.resolve(),
            surveyMessageRepository = serviceLocator.resolve(),
            operatorButtonsMessageRepository = serviceLocator.resolve(),
            sndMessageRepository = serviceLocator.resolve(),
            ghUserChatConfigUseCase = serviceLocator.resolve(),
            customUtilsRepository = serviceLocator.resolve(),
            publicUserConfigUseCase = serviceLocator.resolve(),
            dateTimeHelperHolder = serviceLocator.resolve(),
            dispatchers = serviceLocator.resolve(),
            messageFactory = serviceLocator.resolve(),
            chatFileUtils = serviceLocator.resolve(),
            exportLogUseCase = serviceLocator.resolveOrNull(),
        )
    }
}
