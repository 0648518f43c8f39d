/*
 * A chat action that carries a single ChatCommand to be executed.
 */
package app.chat

class ExecuteCommand(
    val command: ChatCommand
) : ChatAction()
