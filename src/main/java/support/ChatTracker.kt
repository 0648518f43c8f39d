package support

/** The host's tracker of the chat's connection, handed to the chat screen when the host registers one. */
interface ChatTracker
