/*
 * Returns a new EmptyHolder2 on every call, never a shared instance.
 */
package app.chat

internal object DefaultStateProvider : () -> EmptyHolder2 {
    override fun invoke(): EmptyHolder2 = EmptyHolder2()
}
