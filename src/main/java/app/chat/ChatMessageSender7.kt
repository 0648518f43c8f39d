package app.chat

/** Sends the photo the client has just taken, as the gallery's images are sent ([ChatMessageSender6]). */
class ChatMessageSender7(
    chatRepository: MarkerFour,
    chatFileUtils: FileStore,
    idGenerator: EmptyPlaceholder,
    dateTimeHelper: DateFormatter,
) {
    private val gallerySender = ChatMessageSender6(chatRepository, chatFileUtils, idGenerator, dateTimeHelper)

    suspend operator fun invoke(uri: String): OptionalResult<*> = gallerySender.invoke(ContentUriList(listOf(ContentUri(uri)))).single()
}
