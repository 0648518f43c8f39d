/*
 * Mirrors the owner's pause and resume into the view's own lifecycle registry.
 */
package ru.telvolin.profile.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(private val view: MtsProfileView) :
    DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pausing moves the registry back to STARTED. Only pause and resume are mirrored here.
        view.lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        view.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }
}
