/*
 * Forwards lock and unlock to the wrapped Lock, a fresh ReentrantLock unless one is passed in.
 */
package app.concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(protected val lock: Lock = ReentrantLock()) : Lock2 {
    override fun lock() = lock.lock()
    override fun unlock() = lock.unlock()
}
