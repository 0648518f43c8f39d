/*
 * Returns a brand-new single-thread executor on every call, so each caller owns its own thread.
 */
package ru.telvolin.profile

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object SingleThreadExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}
