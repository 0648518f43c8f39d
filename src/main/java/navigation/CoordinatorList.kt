/*
 * Routes each NavEvent to the first Navigator that accepts it, in list order: those passed to the
 * constructor first, then ones added later. A coordinator attached with a lifecycle owner is added
 * and removed by a LifecycleBinding as the owner crosses minState. It is therefore only asked
 * while the owner is at least in that state.
 */
package navigation

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class CoordinatorList(vararg coordinators: Navigator) : SuspendingConsumer {

    private val coordinators: MutableList<Navigator> = coordinators.toMutableList()

    fun attachCoordinator(
        coordinator: Navigator,
        lifecycleOwner: LifecycleOwner? = null,
        minState: Lifecycle.State = Lifecycle.State.STARTED,
    ) {
        // With no owner, or a destroyed one, the coordinator joins the list directly. Otherwise
        // the binding, handed to attach, manages its membership.
        if (lifecycleOwner == null || lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            addCoordinator(coordinator)
        } else {
            coordinator.attach(LifecycleBinding(coordinator, lifecycleOwner.lifecycle, minState))
        }
    }

    private fun addCoordinator(coordinator: Navigator): Cancellable {
        coordinators += coordinator
        return object : Cancellable {
            override fun cancel() {
                removeCoordinator(coordinator)
            }
        }
    }

    private fun removeCoordinator(coordinator: Navigator) {
        coordinators -= coordinator
    }

    override fun process(event: NavEvent): Boolean {

        Log.d("APP-NAVI", "Navigation event: $event")

        // обходим копию: список может меняться во время обработки
        for (coordinator in coordinators.toList()) {
            // The first true stops the search, so earlier coordinators take precedence. If none
            // accepts, process logs an error and returns false.
            if (coordinator.process(event)) {
                Log.d("APP-NAVI", "Coordinator = $coordinator, event = $event")
                return true
            }
        }

        Log.e("APP-NAVI", "Missing coordinator for $event")
        return false
    }

    private inner class LifecycleBinding(
        private val coordinator: Navigator,
        private val lifecycle: Lifecycle,
        private val minState: Lifecycle.State,
    ) : LifecycleEventObserver, Cancellable {

        private var currentBinding: Cancellable? = null

        /**
         * addObserver replays the events up to the current state, so a binding made on a started
         * owner adds its coordinator at once. currentBinding is declared above init, so it is
         * already null when that happens.
         */
        init {
            lifecycle.addObserver(this)
        }

        /**
         * Full teardown: it stops observing, detaches the coordinator and takes it off the list.
         */
        override fun cancel() {
            lifecycle.removeObserver(this)
            coordinator.detach()
            currentBinding?.cancel()
            currentBinding = null
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when {
                // With minState STARTED, upTo gives ON_START and downFrom gives ON_STOP, so the
                // coordinator is listed from onStart to onStop. With CREATED, downFrom is
                // ON_DESTROY, and the inner check also tears the binding down. The last branch
                // covers ON_DESTROY when minState is above CREATED.
                event == Lifecycle.Event.upTo(minState) ->
                    currentBinding = addCoordinator(coordinator)

                event == Lifecycle.Event.downFrom(minState) -> {
                    currentBinding?.cancel()
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        cancel()
                    }
                }

                event == Lifecycle.Event.ON_DESTROY ->
                    cancel()
            }
        }
    }
}
