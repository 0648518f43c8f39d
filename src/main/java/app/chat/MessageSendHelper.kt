package app.chat

import androidx.room.CoroutinesRoom

/**
 * Сохраняет группу файлов как вложения сообщения в чате.
 *
 * Выполняет обновление БД:
 * 1. Удаляет существующие вложения для указанных сообщения и кластера
 * 2. Вставляет новый набор вложений пакетно
 * Каждый шаг выполняется в отдельной транзакции.
 *
 * @param attachmentList список файлов для привязки к сообщению
 * @param clusterId идентификатор группы вложений
 * @param message идентификатор/текст сообщения-владельца
 */
suspend fun <T> MarkerInterfaceM5.sendAttachment(
    attachmentList: List<T>,
    clusterId: String,
    message: String
) {
    // The cast throws ClassCastException if this receiver is not a MessageRepository.
    val repo = this as MessageRepository
    // Delete runs first, so this cluster and message are cleared before the batch insert; true
    // runs each call in a transaction.
    CoroutinesRoom.execute(
        repo.database,
        true,
        DeleteByKeysCallable(repo, clusterId, message)
    )
    CoroutinesRoom.execute(
        repo.database,
        true,
        InsertListCallable(
            repo,
            attachmentList
        )
    )
}
