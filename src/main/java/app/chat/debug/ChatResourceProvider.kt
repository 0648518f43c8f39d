package app.chat.debug

/**
 * The support server environments. Each names the helpdesk host that the SDK's REST calls and
 * socket reach over https.
 *
 * The system properties [HOST_PROPERTY] and [PORT_PROPERTY] point every environment at another
 * server (a local one in tests and runs).
 */
enum class ChatResourceProvider(private val hostName: String) {
    MOCK("mock.helpdesk.example"),
    DEV("dev.helpdesk.example"),
    DEMO("demo.helpdesk.example"),
    STAGE("stage.helpdesk.example"),
    PROD("prod.helpdesk.example");

    fun getHost(): String = System.getProperty(HOST_PROPERTY) ?: hostName

    /** The https port: 443 unless [PORT_PROPERTY] gives another. */
    fun getPort(): Int = System.getProperty(PORT_PROPERTY)?.toInt() ?: 443

    companion object {
        const val HOST_PROPERTY = "app.chat.host"
        const val PORT_PROPERTY = "app.chat.port"
    }
}
