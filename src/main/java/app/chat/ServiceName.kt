package app.chat

/**
 * A support service that the config can offer; stored in `service.service_name` by name.
 */
enum class ServiceName {
    APPEALS,
    CALLS,
    CHAT,
    SUPPORT,
}
