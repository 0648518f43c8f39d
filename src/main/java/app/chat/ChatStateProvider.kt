/*
 * Supplies a new EmptyHolder on every call, so no state is shared between callers.
 */
package app.chat

val ChatStateProvider: () -> EmptyHolder = { EmptyHolder() }
