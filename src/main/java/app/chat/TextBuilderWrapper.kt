/*
 * Takes a StringBuilder at construction but does not keep it as a property.
 */
package app.chat

internal class TextBuilderWrapper(target: StringBuilder)
