/*
 * A no-argument callback calling m on the activity's dispatcher, skipped when activity or
 * dispatcher is null.
 */
package ru.telvolin.design

import kotlin.jvm.internal.Lambda

internal class NavBarBackAction(private val navBar: NavBar) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        navBar.getFragmentActivityOf(navBar.context)?.onBackPressedDispatcher?.m()
    }

}
