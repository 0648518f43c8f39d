/*
 * Gives the web renderer first claim on back presses and passes them on to the dispatcher when it
 * declines. The callback is registered only between resume and pause of the observed lifecycle.
 */
package app.di2

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BackPressCallback(
    private val rendererProvider: () -> WebDetailRenderer?,
    private val onBackPressedDispatcher: OnBackPressedDispatcher
) : OnBackPressedCallback(true), DefaultLifecycleObserver {

    override fun handleOnBackPressed() {
        if (rendererProvider()?.handleBack() != true) {
            // Disabling first keeps the re-dispatch from calling this callback again in a loop.
            this.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            this.isEnabled = true
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        remove()
    }

    override fun onResume(owner: LifecycleOwner) {
        onBackPressedDispatcher.addCallback(this)
    }
}
