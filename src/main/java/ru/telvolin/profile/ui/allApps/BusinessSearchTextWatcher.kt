package ru.telvolin.profile.ui.allApps

import android.view.View

/**
 * Forwards search text changes to the fragment search handler.
 */
internal class BusinessSearchTextWatcher(
    private val fragment: BusinessServicesFragment,
    private val view: View,
) : (CharSequence?, Int, Int, Int) -> Unit {
    /**
     * Only the text is forwarded, and start, before and count are dropped. The handler therefore
     * works from the whole current query.
     */
    override fun invoke(text: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.onSearchTextChanged(text, view)
    }
}
