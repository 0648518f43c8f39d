/*
 * One change in a patch body: an operation, the path it targets and an optional value.
 */
package ru.telvolin.profile.core.http.request

internal data class PatchData(val op: PatchOp, val path: String, val value: Any?)
