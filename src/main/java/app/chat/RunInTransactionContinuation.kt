/*
 * Calls botButtonsMessageDao.delete() on this repository and suspends until it returns.
 */
package app.chat

suspend fun ChatRepositoryImpl2.removeMessage() {
    botButtonsMessageDao.delete()
}
