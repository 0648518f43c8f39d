package app.callback

/**
 * An event that screens and initializers publish on the app-wide bus or under a shared event id.
 */
interface BroadcastEvent
