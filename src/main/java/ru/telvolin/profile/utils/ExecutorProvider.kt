/*
 * Each invocation creates a new fixed pool of four threads rather than returning a shared
 * instance.
 */
package ru.telvolin.profile.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object ExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newFixedThreadPool(4)
}
