/*
 * Looks up a client file message by key; the result may be null.
 */
package app.chat

suspend fun resourceLoadCoroutine(repository: ChatRepository3, key: String): LocalFileMessage2? {
    return repository.clientFileRepository.findFileMessage(key)
}
