package ru.telvolin.push.mps.domain.repository

import androidx.annotation.Keep
import ru.telvolin.push.mps.domain.model.MpsFetchedMessage
import ru.telvolin.push.mps.domain.model.MpsToken
import ru.telvolin.push.mps.domain.model.MpsUid

/**
 * Интерфейс репозитория основных методов по работе с MPS.
 *
 */
@Keep
interface MpsRepository {
    /**
     * Nullable: MpsInitializerImpl dispatches a token to the app only when this is non-null.
     */
    val mpsToken: MpsToken?
    val mpsUid: MpsUid
    /**
     * When true, MpsMessaging runs the initializer before scheduling periodic message loads.
     */
    val isFirstStart: Boolean

    /**
     * Запросить или обновить токен в MPS.
     *
     * @return результат операции со строкой
     */
    suspend fun requestOrUpdateMpsToken(): Result<String>

    /**
     * Получить новые входящие сообщения из MPS.
     *
     * @return список сообщений
     */
    suspend fun fetchMessages(): Result<List<MpsFetchedMessage>>

    /**
     * Подтвердить получение входящих сообщений из MPS.
     *
     * @param ids - ID сообщений, полученных через fetchMessages
     */
    suspend fun ackMessages(ids: List<String>): Result<Unit>

    /**
     * Вызывать после создания хранилища.
     */
    fun onStoreCreated()
}
