/*
 * Gives the shared coroutine exception handler a name in this package.
 */
package handlers

import coroutines.coroutineExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler

fun exceptionHandler(): CoroutineExceptionHandler = coroutineExceptionHandler()
