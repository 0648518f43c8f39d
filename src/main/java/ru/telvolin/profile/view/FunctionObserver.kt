/*
 * Wraps a function as a LiveData observer, so that equality and hashing follow the wrapped
 * function.
 */
package ru.telvolin.profile.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Any observer that is also a FunctionAdapter compares equal when it delegates to an equal
     * function.
     */
    override fun equals(other: Any?) =
        if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }

    override fun hashCode() = function.hashCode()

    override fun onChanged(t: T?) = function.invoke(t)
}
