package app.models

sealed class ServerUrl(
    private val scheme: String,
    private val host: String,
    private val port: String
) {
    object DefaultServerUrl : ServerUrl("https", "survey-host.example", "443")

    fun toUrl(): String {
        // A stand-in survey host on this machine is set by the system property stubs.tnps.url.
        return System.getProperty("stubs.tnps.url") ?: "$scheme://$host:$port"
    }
}
