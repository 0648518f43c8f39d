/*
 * Broadcast event carrying a toast message, optional title and type, defaulting to an untitled
 * success toast.
 */
package toast

import app.callback.BroadcastEvent

data class ToastSharedEvent(
    val message: String,
    val title: String? = null,
    val toastType: ToastType = ToastType.SUCCESS
) : BroadcastEvent {
    enum class ToastType {
        INFO,
        SUCCESS,
        WARNING,
        ERROR
    }
}
