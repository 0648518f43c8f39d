/*
 * On the lifecycle's destroy event, calls the controller's d with the stored light-status-bar flag
 * and restores the window's stored navigation bar color.
 */
package app.chat

import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import H1.f1_2

class WindowNavBarObserver(
    private val controller: f1_2,
    private val lightStatusBar: Boolean,
    private val window: Window,
    private val navigationBarColor: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            controller.d(lightStatusBar)
            window.navigationBarColor = navigationBarColor
        }
    }
}
