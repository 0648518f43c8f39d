/*
 * Holds a list of auth feature states as one value with data-class equality.
 */
package app.chat

data class GroupWithFeatures(
    val authFeatures: List<AuthFeatureState>
)
