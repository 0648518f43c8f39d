/*
 * Asks the owning repository to send an operator file, passing null.
 */
package app.chat

class ContinuationState2(private val owner: ChatRepositoryImpl2) {
    suspend fun run() {
        owner.sendOperatorFile(null)
    }
}
