/*
 * Routes one chat flow item to the repository or one of its DAOs, chosen by the item's concrete
 * type. Only the repository is held, and dispatch returns once the chosen branch has returned, so
 * writes happen in the order items are dispatched.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActionDispatchContinuation(
    private val repo: ChatRepositoryImpl2,
) {

    suspend fun dispatch(action: FlowItem) {
        // Branches wrapped in withContext(Dispatchers.IO) run on the IO pool and the others run on
        // the caller's dispatcher. In both cases the caller stays suspended until the work is
        // done.
        when (action) {
            is SystemMessageItem -> withContext(Dispatchers.IO) { ChatEventHandler(repo, action.message)() }
            is OperatorTextMessage -> repo.sendOperatorText(action.message)
            is BotMessage -> repo.sendBotMessages(action.messageInfo)
            is ClientTextMsgUpdate -> withContext(Dispatchers.IO) { repo.updateClientTextMessage(action) }
            is ClientImageUpdate -> repo.clientImageMessageDao.sendOperatorImage(action.message)
            is ClientFileUpdate -> repo.clientFileMessageDao.sendOperatorText(action.message)
            is OperatorImageMessage -> repo.sendOperatorImage(action.message)
            is OperatorFile -> repo.sendOperatorFile(action.message)
            is ClientImageProgress -> repo.clientImageMessageDao.updateProgress(action.messageId, action.progress)
            is ClientDocProgress -> repo.clientFileMessageDao.updateProgress(action.messageId, action.progress)
            is OperatorDocProgress -> repo.updateStoredMessage(action.messageId, action.progress)
            is OperatorImageProgress -> repo.updateStoredImage(action.messageId, action.progress)
            is SurveyEvent -> repo.surveyDao.close(action.survey)
            is ErrorState -> repo.syncMessages()
            is OperatorTextUpdate -> withContext(Dispatchers.IO) { repo.updateOperatorText(action.message) }
            is OperatorImageUpdate -> withContext(Dispatchers.IO) { repo.updateOperatorImage(action.message) }
            is OperatorFileUpdate -> withContext(Dispatchers.IO) { repo.saveFileMessage(action.message) }
            is BotMessageUpdate -> withContext(Dispatchers.IO) { repo.updateBotMessages(action.messageInfo) }
            is UnsupportedMessage -> withContext(Dispatchers.IO) { repo.saveUnsupportedMessage(action.message) }
            is UpdateStatusPatch -> withContext(Dispatchers.IO) {
                // The message id, the isNew flag and the new status go to the repository
                // unchanged.
                repo.updateStatus(action.messageId, action.isNew, action.status)
            }
        }
    }
}
