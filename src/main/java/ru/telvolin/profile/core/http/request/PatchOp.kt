package ru.telvolin.profile.core.http.request

/**
 * JSON Patch operations (RFC 6902); value is the "op" field.
 */
internal enum class PatchOp(val value: String) {
    REPLACE("replace"),
    REMOVE("remove")
}
