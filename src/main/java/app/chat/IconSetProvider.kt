/*
 * Returns the IconSet that serviceLocator.resolveOrNull gives on each call, which may be null.
 */
package app.chat

import support.IconSet

internal class IconSetProvider : () -> IconSet? {
    override fun invoke(): IconSet? = serviceLocator.resolveOrNull()
}
