/*
 * Holds application and device details plus a Theme; being a data class, equality compares every
 * field.
 */
package app.models

data class AppData(
    val applicationId: String,
    val token: String?,
    val msisdnMain: String?,
    val msisdnSlave: String?,
    val operationSystem: String,
    val operationSystemVersion: String,
    val releaseVersion: String,
    val theme: Theme
)
