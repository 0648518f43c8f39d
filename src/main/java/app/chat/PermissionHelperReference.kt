/*
 * A property reference named for ChatFragment's permissionHelper, whose get returns the fragment's
 * notificationsProvider value.
 */
package app.chat

import kotlin.jvm.internal.PropertyReference0Impl

internal class PermissionHelperReference(receiver: Any?) : PropertyReference0Impl(
    receiver,
    ChatFragment::class.java,
    "permissionHelper",
    "getPermissionHelper()Lru/telvolin/support_chat/helpers/PermissionHelper;",
    0,
) {
    override fun get(): Any {
        // Throws ClassCastException if the receiver is not a ChatFragment.
        return (receiver as ChatFragment).notificationsProvider.value
    }
}
