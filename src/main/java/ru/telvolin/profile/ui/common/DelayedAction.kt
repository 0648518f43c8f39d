/*
 * Runs a timeout callback on a new background thread after 30 seconds unless it is cancelled or
 * rescheduled first. Before starting a new thread, schedule interrupts the earlier one, so only
 * the latest schedule can fire. cancel interrupts the thread and clears the pending flag; the
 * callback runs off the main thread.
 */
package ru.telvolin.profile.ui.common

class DelayedAction(private val callback: TimeoutAction) {

    internal var thread: Thread? = null
    var startedAt = 0L
    internal var pending = false

    fun schedule() {
        startedAt = System.currentTimeMillis()
        pending = true
        thread?.interrupt()
        val thread = Thread(
            Runnable {
                runDelayed(this)
            }
        )
        thread.start()
        this.thread = thread
    }

    val isPending: Boolean get() = pending

    /** Stops the pending timeout. */
    fun cancel() {
        thread?.interrupt()
        thread = null
        pending = false
    }

    companion object {

        fun runDelayed(delayed: DelayedAction) {
            try {
                // An interrupt during this sleep throws, which skips the callback.
                Thread.sleep(30000)
                delayed.callback.invoke()
            } catch (ignore: InterruptedException) {
                //do nothing
            }
        }
    }
}
