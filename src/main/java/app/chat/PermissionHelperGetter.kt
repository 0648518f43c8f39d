/*
 * Returns the fragment's permissionHelper each time it is invoked.
 */
package app.chat

internal class PermissionHelperGetter(private val receiver: ChatFragment) : Function0<PermissionHelper> {
    override fun invoke(): PermissionHelper = receiver.permissionHelper
}
