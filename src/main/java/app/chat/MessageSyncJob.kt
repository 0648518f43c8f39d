/*
 * Looks up a stored message by id and rewrites its isNew flag and status in the table for its
 * kind. The common message row decides the kind. Each branch then loads the record for that kind,
 * copies it with the new flag and status, and writes it back through that kind's DAO. Any lookup
 * that finds nothing ends the job quietly, and so do kinds not listed.
 */
package app.chat

class MessageSyncJob(
    private val repository2: ChatRepositoryImpl2,
    private val messageId: String,
    private val flag: Boolean,
    private val status: MessageStatus,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val commonMessage = repository2.commonMessageDao.findMessageById(messageId) ?: return
        when (commonMessage.messageType) {
            MessageKind.OPERATOR_TEXT -> {
                val operatorTexts = repository2.operatorTextMessageDao
                val textMessage = operatorTexts.loadOperatorTextMessage(commonMessage.messageId) ?: return
                val updatedText = textMessage.copy(isNew = flag, status = status)
                // The common row is rebuilt from the DAO's userKey and slaveId and the message's
                // sendAt, so that both rows reach updateMessage together.
                operatorTexts.dao.updateMessage(operatorTexts.toOperatorTextMessage(updatedText), CommonMessageEntity(operatorTexts.userKey, updatedText.messageId, operatorTexts.slaveId, MessageKind.OPERATOR_TEXT, updatedText.sendAt))
            }
            MessageKind.OPERATOR_IMAGE -> {
                val operatorImages = repository2.operatorImageMessageDao
                val imageMessage = operatorImages.getMessage(commonMessage.messageId) ?: return
                // Image and file messages are saved whole through their DAO helpers instead of
                // having entities built here.
                operatorImages.saveMessage(imageMessage.copy(isNew = flag, status = status))
            }
            MessageKind.SURVEY -> {
                val surveys = repository2.surveyDao
                val survey = surveys.getSurvey(commonMessage.messageId) ?: return
                val updatedSurvey = survey.copy(isNew = flag, status = status)
                // SurveyEntity is built by position, so its argument order must follow the
                // constructor.
                surveys.dao.updateMessage(
                    SurveyEntity(surveys.userKey, updatedSurvey.surveyId, surveys.slaveId, updatedSurvey.questionType, updatedSurvey.question, updatedSurvey.dateEnd, updatedSurvey.questionNumber, updatedSurvey.questionQuantity, updatedSurvey.sendAt, updatedSurvey.isNew, updatedSurvey.status),
                    CommonMessageEntity(surveys.userKey, updatedSurvey.surveyId, surveys.slaveId, MessageKind.SURVEY, updatedSurvey.sendAt)
                )
            }
            MessageKind.OPERATOR_FILE -> {
                val operatorFiles = repository2.operatorFileMessageDao
                val fileMessage = operatorFiles.getOperatorFile(commonMessage.messageId) ?: return
                operatorFiles.saveOperatorFile(fileMessage.copy(isNew = flag, status = status))
            }
            MessageKind.BOT_TEXT -> {
                val botTexts = repository2.botTextMessageDao
                val botMessage = botTexts.loadTextMessage(commonMessage.messageId) ?: return
                val updatedBot = botMessage.copy(isNew = flag, status = status)
                botTexts.dao.updateDialog(botTexts.toEntity(updatedBot), CommonMessageEntity(botTexts.userKey, updatedBot.id, botTexts.slaveId, MessageKind.BOT_TEXT, updatedBot.sendAt))
                // Marking a bot message as not new also deletes its stored button payload, keyed
                // by the bot message id.
                if (!flag) repository2.botButtonsMessageDao.deletePayload(botMessage.id)
            }
            else -> {}
        }
    }
}
