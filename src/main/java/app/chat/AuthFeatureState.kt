package app.chat

/**
 * Whether one [Feature] is enabled for a service.
 */
data class AuthFeatureState(val feature: Feature, val isEnabled: Boolean)
