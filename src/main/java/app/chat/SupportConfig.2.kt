package app.chat

/**
 * Конфигурация доступных сервисов поддержки
 *
 * @property services список сервисов поддержки
 */
data class SupportConfig(val services: List<SupportService>)
