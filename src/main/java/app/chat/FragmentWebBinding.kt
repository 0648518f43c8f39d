package app.chat

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.IconButton

/** View binding of res/layout/fragment_web.xml: the help page. */
internal class FragmentWebBinding(
    private val rootView: View,
    val webView: WebView,
    val progressBar: ProgressBar,
    val closeButton: IconButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = FragmentWebBinding(
            view,
            view.requireView(R.id.webView),
            view.requireView(R.id.progressBar),
            view.requireView(R.id.closeButton),
        )
    }
}

/** The child view with [id], as the generated bindings look it up: a missing one is an error. */
internal fun <T : View> View.requireView(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
