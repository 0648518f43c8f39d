package app.chat

import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that sets the window's status bar back to the saved color when its owner is
 * destroyed and ignores every other event.
 */
private class StatusBarRestorer(private val window: Window, private val color: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            window.statusBarColor = color
        }
    }
}
