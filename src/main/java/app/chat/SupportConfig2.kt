package app.chat

/**
 * Конфигурация доступных сервисов поддержки
 *
 * @property services список сервисов поддержки
 */
data class SupportConfig2(val services: List<SupportService>)
