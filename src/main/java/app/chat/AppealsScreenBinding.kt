package app.chat

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.NavBar
import ru.telvolin.support_chat.customviews.MtsContentView

/**
 * View binding of res/layout/appeals_screen.xml: the appeals list in a content pane that also
 * shows the loader and the error and retry panes.
 */
internal class AppealsScreenBinding(
    private val rootView: ConstraintLayout,
    val contentView: MtsContentView,
    val appealsContainer: LinearLayout,
    val recyclerView: RecyclerView,
    val navBar: NavBar,
) : ViewBinding {
    val footerView: MtsContentView get() = contentView
    val appealsRecycler: RecyclerView get() = recyclerView
    val appealsEmpty: View = rootView.requireView(R.id.appealsEmpty)

    override fun getRoot(): View = rootView
}
