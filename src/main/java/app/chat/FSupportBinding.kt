package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.NavBar

/** View binding of res/layout/f_support.xml: the support home's bar and its list of cells. */
class FSupportBinding(
    private val rootView: View,
    val navBar: NavBar,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = FSupportBinding(view, view.requireView(R.id.navBar), view.requireView(R.id.recyclerView))
    }
}

/** The support home's binder, as its fragment names it. */
object ChatSdkHomeBinder : (View) -> FSupportBinding {
    override fun invoke(view: View): FSupportBinding = FSupportBinding.bind(view)
}
