package listeners

import android.view.View
import controller.ToolBarController

/**
 * Runs [block] on a player overlay once, after its next layout pass, then stops listening.
 */
class LayoutChangeAdapter(private val block: ToolBarController.() -> Unit) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        (view as? ToolBarController)?.block()
    }
}
