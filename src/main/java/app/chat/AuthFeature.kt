/*
 * Pairs a feature with a flag saying whether it is enabled.
 */
package app.chat

data class AuthFeature(
    val featureName: Feature,
    val isEnabled: Boolean
)
