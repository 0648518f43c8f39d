/*
 * Plain value holder describing one application by package, SDK version and hash.
 */
package ru.telvolin.sso.data.model

data class SSOApplicationInfo(
    val packageName: String,
    val sdkVersion: String,
    val sha256: String,
)
