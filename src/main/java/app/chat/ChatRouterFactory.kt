/*
 * Builds a DateTimeHolder2 from a dependency resolved in the default container.
 */
package app.chat

internal val ChatRouterFactory = {
    DateTimeHolder2(ChatDefaults.container.resolve())
}
