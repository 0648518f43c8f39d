/*
 * Shortcut that calls the view model's handleMessageType with a null argument.
 */
package app.chat

suspend fun ChatFragmentViewModel.processContinuation() = handleMessageType(null)
