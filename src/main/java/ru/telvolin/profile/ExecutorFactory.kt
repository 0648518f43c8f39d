/*
 * Supplies a cached thread pool, which creates threads on demand and reuses idle ones.
 */
package ru.telvolin.profile

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorFactory : () -> ExecutorService {

    override fun invoke(): ExecutorService {
        return Executors.newCachedThreadPool()
    }
}
