/*
 * Wraps a no-argument Unit function as an object that invokes it.
 */
package ru.telvolin.profile.view

class UnitFunctionAdapter(private val function: () -> Unit) : () -> Unit {
    override fun invoke() {
        function()
    }
}
