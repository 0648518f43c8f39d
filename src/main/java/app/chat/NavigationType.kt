package app.chat

/** PUSH adds the target screen; PUSH_WITH_POP first pops the back stack to the command's screen. */
enum class NavigationType {
    PUSH,
    PUSH_WITH_POP,
}
