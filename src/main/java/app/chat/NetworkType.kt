package app.chat

/**
 * Connection state seen by the chat: INITIAL until the first callback, then the transport.
 */
enum class NetworkType {
    INITIAL,
    NO_INTERNET,
    WIFI,
    CELLULAR,
}
