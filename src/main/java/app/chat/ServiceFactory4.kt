/*
 * Creates a new ChatImageFragment on each call, with no injected dependencies.
 */
package app.chat

object ServiceFactory4 {
    operator fun invoke(): ChatImageFragment = ChatImageFragment()
}
