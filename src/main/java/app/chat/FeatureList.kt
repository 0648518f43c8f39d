/*
 * Holds an untyped feature list as one kind of ChatSettings.
 */
package app.chat

class FeatureList(val features: List<*>) : ChatSettings
