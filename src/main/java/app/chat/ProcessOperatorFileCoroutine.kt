/*
 * Looks up an operator file by name in the owner's DAO. If it is found, it goes to the message
 * handler; otherwise nothing is sent.
 */
package app.chat

class ProcessOperatorFileCoroutine(
    private val owner: ChatRepositoryImpl2,
    private val fileName: String
) {


    suspend operator fun invoke() {

        owner.run {
            val handler = messageHandler

            operatorFileMessageDao.getOperatorFile(fileName)?.let {

                handler.sendMessage(it)
            }
        }
    }

}
