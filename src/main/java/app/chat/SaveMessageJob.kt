/*
 * Saves one file message through the repository's operator file message DAO when run.
 */
package app.chat

class SaveMessageJob(
    private val viewModel: ChatRepositoryImpl2,
    private val message: FileMessageEntity,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.operatorFileMessageDao.saveOperatorFile(message)
    }
}
