package ru.telvolin.profile.core.http.serialize

/**
 * Common contract that turns a string-keyed map into one request text, which the form, JSON and
 * patch formats each implement.
 */
internal interface Serializer {
    fun serialize(data: Map<String, Any?>): String
}
