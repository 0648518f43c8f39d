/*
 * A callback that does nothing and returns Unit when invoked.
 */
package app.chat

import kotlin.Unit

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
