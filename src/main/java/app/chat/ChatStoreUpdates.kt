/*
 * Each function wraps a single store or DAO save, and none keeps state. The merging updates read
 * the stored row and then save, as two separate store calls.
 */
package app.chat

/*
 * The stores' writes under the names the repository's helpers call them by: a new message is
 * stored; a server's update of one keeps what only the device knows (its dialog, its file's
 * progress); a progress event changes only the progress.
 */

internal suspend fun ClientTextMessageStore.addNewUserTextMessage(message: TextMessage3) = saveMessage(message)

internal suspend fun ClientTextMessageStore.updateMessage(update: TextMessage3) =
    saveMessage(findMessageById(update.id)?.copy(isNew = update.isNew, status = update.status) ?: update)

internal suspend fun ClientImageMessageStore.addNewUserImageMessage(message: ImageMessage2) = saveMessage(message)

internal suspend fun ClientImageMessageStore.sendOperatorImage(update: ImageMessage2) =
    saveMessage(findById(update.id)?.copy(isNew = update.isNew, status = update.status) ?: update)

internal suspend fun ClientImageMessageStore.updateProgress(id: String, progress: Progress) {
    // An unknown id is skipped and nothing is saved, unlike the merging updates, which insert.
    findById(id)?.let { saveMessage(it.copy(progress = progress)) }
}

internal suspend fun ClientFileRepository.addNewUserFileMessage(message: FileMessage) = saveFileMessage(message)

internal suspend fun ClientFileRepository.sendOperatorText(update: FileMessage) =
    saveFileMessage(findFileMessage(update.id)?.copy(isNew = update.isNew, status = update.status) ?: update)

internal suspend fun ClientFileRepository.updateProgress(id: String, progress: Progress) {
    findFileMessage(id)?.let { saveFileMessage(it.copy(progress = progress)) }
}

suspend fun OperatorTextMessageRepository.addNewTextMessage(message: TextMessage) = saveMessage(message)

suspend fun OperatorImageMessageRepository.addNewImageMessage(message: ImageItem) = saveMessage(message)

/**
 * Saves the message whole with no merge, so stored fields such as progress are replaced by the
 * incoming ones.
 */
suspend fun OperatorImageMessageRepository.updateMessage(message: ImageItem) = saveMessage(message)

suspend fun OperatorFileRepository.addNewFileMessage(message: FileMessageEntity) = saveOperatorFile(message)

suspend fun OperatorFileRepository.updateOperatorFile(message: FileMessageEntity) = saveOperatorFile(message)

internal suspend fun SystemMessageStore.addMessage(message: SystemMessage2) = insert(message)

internal suspend fun SurveyRepository.insertMessage(message: Message) = saveSurvey(message)

suspend fun BotTextMessageRepository.saveTextMessage(message: BotText) =
    dao.upsertDialog(toEntity(message), CommonMessageEntity(userKey, message.id, slaveId, MessageKind.BOT_TEXT, message.sendAt))

suspend fun BotTextMessageRepository.addMessage(message: BotText) = saveTextMessage(message)
