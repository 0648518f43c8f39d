/*
 * Supplies a ChatMarker2 from ServiceLocator each time it is invoked.
 */
package app.chat

private val ConfigServiceProvider: () -> ChatMarker2 = { ServiceLocator.get(ChatMarker2::class) }
