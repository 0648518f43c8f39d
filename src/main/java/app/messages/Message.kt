package app.messages

/**
 * A message of this package: a Command sent or an Identifiable result received.
 */
sealed interface Message
