/*
 * Builds an AppealsScreenBinding from an inflated root view by finding four children by id: the
 * content view, container, list and nav bar. If any child is absent, it throws
 * NullPointerException with that id's resource name, and it stops at the first missing view.
 */
package app.chat

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.NavBar
import ru.telvolin.support_chat.customviews.MtsContentView

internal object AppealsFragmentBinder : (View) -> AppealsScreenBinding {
    override fun invoke(p0: View): AppealsScreenBinding {
        val chat = ViewBindings.findChildViewById<MtsContentView>(p0, R.id.appealsContent) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                p0.resources.getResourceName(R.id.appealsContent)
            )
        )
        val url = ViewBindings.findChildViewById<LinearLayout>(p0, R.id.appealsContainer) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                p0.resources.getResourceName(R.id.appealsContainer)
            )
        )
        val settings = ViewBindings.findChildViewById<RecyclerView>(p0, R.id.appealsList) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                p0.resources.getResourceName(R.id.appealsList)
            )
        )
        val messagesList = ViewBindings.findChildViewById<NavBar>(p0, R.id.navBar) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                p0.resources.getResourceName(R.id.navBar)
            )
        )
        // The root view must itself be a ConstraintLayout, otherwise the cast throws
        // ClassCastException. The arguments follow the order of the lookups above: content view,
        // container, list, then nav bar.
        return AppealsScreenBinding (p0 as ConstraintLayout,  chat,  url,  settings,  messagesList )
    }
}
