package app.chat

/** A navigation command on its way to the host's navigator. */
class CommandEvent(val command: NavigationCommand) : BaseEntity()
