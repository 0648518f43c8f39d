package ru.telvolin.profile.core.http.request

/**
 * Collects the operations of one JSON Patch request body.
 */
internal class JsonPatchBuilder {
    val operations = ArrayList<PatchData>()
}
