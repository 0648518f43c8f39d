/*
 * Mirrors a parent lifecycle into its own LifecycleRegistry, but holds the registry at CREATED
 * while marked not visible. The observer forwards create and destroy every time, and forwards
 * start, resume, pause and stop only while visible. setVisible changes the flag and calls
 * updateState, which moves the registry straight to the matching state when the parent is already
 * started.
 */
package app.minezo.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * LifecycleOwner for views that suspends updates when fragment is not visible (hidden).
 */
class FragmentViewLifecycleOwner(private val parent: LifecycleOwner) : LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    /**
     * Starts true, so the parent's events are forwarded until setVisible(false) is called.
     */
    private var visible = true

    init {
        parent.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }

            override fun onStart(owner: LifecycleOwner) {
                // While hidden, a parent start is withheld, so the registry stays at CREATED.
                if (visible) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }

            override fun onResume(owner: LifecycleOwner) {
                if (visible) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            override fun onPause(owner: LifecycleOwner) {
                if (visible) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }

            override fun onStop(owner: LifecycleOwner) {
                if (visible) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Forwarded even when hidden, so the registry always reaches DESTROYED with its
                // parent.
                registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }
        })
    }

    override val lifecycle: Lifecycle = registry

    private fun isStarted(): Boolean = parent.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun isResumed(): Boolean = parent.lifecycle.currentState == Lifecycle.State.RESUMED

    private fun updateState() {
        // Below STARTED there is nothing to change yet; the parent's next onStart reads the
        // updated flag and decides whether to forward.
        if (!isStarted()) return
        when {
            visible -> {
                // STARTED is set before RESUMED, so the registry steps up one state at a time and
                // only reaches RESUMED when the parent is resumed.
                registry.currentState = Lifecycle.State.STARTED
                if (isResumed()) registry.currentState = Lifecycle.State.RESUMED
            }
            else -> {
                // Steps back down in order. For example, a parent at RESUMED goes to STARTED and
                // then to CREATED when hidden.
                if (isResumed()) registry.currentState = Lifecycle.State.STARTED
                registry.currentState = Lifecycle.State.CREATED
            }
        }
    }

    fun setVisible(value: Boolean) {
        if (visible == value) return
        visible = value
        updateState()
    }
}
