/*
 * Builds a PermissionRequester on each call from hasHistory and the property's current value, cast
 * to PermissionManager.
 */
package app.chat

import app.model3.PermissionType
import kotlin.reflect.KProperty0

class ChatViewModelProvider3(
    val property: KProperty0<*>,
    val hasHistory: PermissionType
) : () -> PermissionRequester {
    override fun invoke(): PermissionRequester {
        return PermissionRequester(property.get() as PermissionManager, hasHistory)
    }
}
