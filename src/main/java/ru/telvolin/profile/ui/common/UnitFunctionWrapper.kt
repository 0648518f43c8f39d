/*
 * Wraps a no-argument lambda in a named function object that just calls it.
 */
package ru.telvolin.profile.ui.common

class UnitFunctionWrapper(private val function: () -> Unit) : () -> Unit {

    override fun invoke() {
        function.invoke()
    }
}
