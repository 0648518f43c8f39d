package api

enum class HttpMethod {
    GET,
    POST,
    PUT
}

/**
 * One request to the TNPS survey host: where it goes, its headers and its JSON body.
 */
interface ApiRequest<T> {
    fun url(): String

    fun method(): HttpMethod

    fun headers(): Map<String, String?>

    fun body(): T
}
