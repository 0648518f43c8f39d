/*
 * Saves the given ImageItem through the host's operator image message DAO.
 */
package app.chat

class ReportSubmitAction(
    private val host: ChatRepositoryImpl2,
    private val request: ImageItem
) {
    suspend operator fun invoke() {
        host.operatorImageMessageDao.saveMessage(request)
    }
}
