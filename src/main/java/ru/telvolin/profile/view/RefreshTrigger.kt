/*
 * Refreshes the view when the value is true and ignores false.
 */
package ru.telvolin.profile.view

class RefreshTrigger(private val view: MtsProfileView) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) view.refresh()
    }
}
