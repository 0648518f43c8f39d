package ru.telvolin.sso.logger

import ru.telvolin.sso.account.ServiceLocator

/**
 * Every call goes to the logger in ServiceLocator, if one is set, and then to the delegate. If no
 * holder logger is set, only the delegate logs.
 */
internal class UniversalLogger(private val delegate: SDKLogger) : SDKLogger {

    /**
     * Отправьте сообщение для журнала отладки, в который входят четыре элемента:
     * @param tag  Тег, который может быть использован для фильтрации логов. Используйте имя вашего класса.
     * @param message Само сообщение
     * @param extra список дополнительных параметров
     * @param category категория системы, связанная с журналом
     */
    override fun d(
        tag: String,
        message: String,
        extra: String?,
        category: SSOLogCategory?
    ) {
        // The holder logger gets the tag folded into the message, and SYSTEM when no category is
        // given. The delegate gets the tag and message unchanged.
        ServiceLocator.logger?.log(SSOLog.Debug("[$tag] $message", category ?: SSOLogCategory.SYSTEM))
        delegate.d(tag, message, extra, category)
    }

    /**
     * Отправьте сообщение для журнала ошибок, в который входят пять элементов.
     * @param tag  Тег, который может быть использован для фильтрации логов. Используйте имя вашего класса.
     * @param message Само сообщение
     * @param e Сгенерированное системой исключение, полученное через блок catch.
     * @param extra список дополнительных параметров
     * @param category категория системы, связанная с журналом
     */
    override fun e(
        tag: String,
        message: String,
        e: Throwable?,
        extra: String?,
        category: SSOLogCategory?
    ) {
        ServiceLocator.logger?.log(SSOLog.Error("[$tag] $message", category ?: SSOLogCategory.SYSTEM, e))
        delegate.e(tag, message, e, extra, category)
    }
}
