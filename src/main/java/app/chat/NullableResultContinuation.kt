/*
 * Shortcut that calls the FileStore's getDisplayName with a null argument.
 */
package app.chat

suspend fun FileStore.nullableDisplayName() = getDisplayName(null)
