/*
 * Adapts a four-argument text-change callback into a call to the fragment's search handler,
 * passing only the current text and the view stored at construction.
 */
package ru.telvolin.profile.ui.allApps

import android.view.View

internal class SearchTextChangedListener(
    val fragment: PersonalServicesFragment,
    val view: View
) : (CharSequence, Int, Int, Int) -> Unit {

    override fun invoke(
        text: CharSequence,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        fragment.onSearchTextChanged(
            text,
            view
        )
    }
}
