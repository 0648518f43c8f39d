package app.chat

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ru.dortavo.mtsliveapp.R.id as R_ids
import ru.telvolin.design.NavBar

/**
 * Builds the binding object from the given root view.
 *
 * @param rootView The root view of the fragment layout.
 * @return `ChatSdkCallsFragmentBinding` bound to the given root view.
 */
public class CallsFragmentBinder : (View) -> ChatSdkCallsFragmentBinding {
    /**
     * Both child views are required; a missing one throws NullPointerException naming its resource
     * entry, e.g. the navBar id.
     */
    override fun invoke(rootView: View): ChatSdkCallsFragmentBinding {
        val id = R_ids.navBar
        val navBar = ViewBindings.findChildViewById<NavBar>(rootView, id)
        if (navBar == null) {
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id1 = R_ids.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id1)
        if (recyclerView == null) {
            val missingId = rootView.resources.getResourceName(id1)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The root view must be a LinearLayout, otherwise this cast throws ClassCastException.
        return ChatSdkCallsFragmentBinding((rootView as LinearLayout), navBar, recyclerView)
    }
}
