/*
 * Wraps a lambda as a LiveData Observer whose equality follows the wrapped function. A second
 * wrapper around the same lambda therefore equals the first whenever observers are compared, for
 * example on removeObserver.
 */
package ru.telvolin.profile.ui.common

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
