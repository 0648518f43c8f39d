package controller

/**
 * An overlay of the push SDK's video player (toolbar, controls, banner, error) that shows and
 * hides itself, with or without animation. An overlay implements one of each pair: show or
 * showNow, hide or hideNow, isVisible or isShowing.
 */
interface ToolBarController {

    fun isVisible(): Boolean = isShowing

    val isShowing: Boolean
        get() = isVisible()

    fun show(animate: Boolean): Unit = showNow(animate)

    fun hide(animate: Boolean): Unit = hideNow(animate)

    fun showNow(animated: Boolean): Unit = show(animated)

    fun hideNow(animated: Boolean): Unit = hide(animated)
}

/**
 * Whether the overlay is shown, as its callers read it.
 */
val ToolBarController.isVisible: Boolean
    get() = isVisible()
