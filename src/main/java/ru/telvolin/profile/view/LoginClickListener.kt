/*
 * Click handler that passes any view click to the profile view's login handling.
 */
package ru.telvolin.profile.view

import android.view.View

class LoginClickListener(private val view: MtsProfileView) : (View) -> Unit {

    override fun invoke(it: View) {
        view.handleLoginClick()
    }
}
