package events

/**
 * The key under which the external link coordinator reports the results of links that left the
 * app (a bank link that no installed app took); the screen that opened the link listens on it.
 */
interface SharedEvent
