package app.models

sealed class ServerUrl(
    private val scheme: String,
    private val host: String,
    private val port: String
) {
    object DefaultServerUrl : ServerUrl("https", "survey-host.example", "443")

    fun toUrl(): String {
        return "$scheme://$host:$port"
    }
}
