/*
 * Holds the views of the nav bar and of one nav bar menu item. Each is inflated without a parent
 * from its own layout, and its views are found by id once. The bar binding gives access to the
 * back and action icon buttons, the title and profile blocks, the side labels, a container for
 * right-hand items and the search field. The item binding pairs an icon button with a notification
 * view.
 */
package ru.telvolin.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.IconButton
import ru.telvolin.design.Search

/** The views of [ru.telvolin.design.NavBar] (layout design_nav_bar). */
class NavBarBinding private constructor(
    private val rootView: LinearLayout,
    val rootContainer: FrameLayout,
    val badgeFrame: FrameLayout,
    val backButton: IconButton,
    val leftLabel: TextView,
    val titleContainer: LinearLayout,
    val title: TextView,
    val subtitle: TextView,
    val titleAction: TextView,
    val profileContainer: LinearLayout,
    val actionButton: IconButton,
    val profileName: TextView,
    val profilePhone: TextView,
    val rightLabel: TextView,
    val rightItemsContainer: LinearLayout,
    val searchView: Search,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): NavBarBinding {
            // No parent is passed, so the root's layout_ attributes are dropped and its layout
            // params must be supplied when the bar is added to a parent.
            val view = inflater.inflate(R.layout.design_nav_bar, null, false)
            // A root that is not a LinearLayout throws ClassCastException, and an id missing from
            // the layout fails the non-null constructor check.
            return NavBarBinding(
                view as LinearLayout,
                view.findViewById(R.id.rootContainer),
                view.findViewById(R.id.badgeFrame),
                view.findViewById(R.id.backButton),
                view.findViewById(R.id.leftLabel),
                view.findViewById(R.id.titleContainer),
                view.findViewById(R.id.title),
                view.findViewById(R.id.subtitle),
                view.findViewById(R.id.titleAction),
                view.findViewById(R.id.profileContainer),
                view.findViewById(R.id.actionButton),
                view.findViewById(R.id.profileName),
                view.findViewById(R.id.profilePhone),
                view.findViewById(R.id.rightLabel),
                view.findViewById(R.id.rightItemsContainer),
                view.findViewById(R.id.searchView),
            )
        }
    }
}

/** One menu item of a [ru.telvolin.design.NavBar] (layout design_nav_bar_item). */
class NavBarMenuItemBinding private constructor(
    private val rootView: FrameLayout,
    val iconButton: IconButton,
    val notification: View,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): NavBarMenuItemBinding {
            // Each call inflates a separate view tree, so every item gets its own icon button and
            // notification view.
            val view = inflater.inflate(R.layout.design_nav_bar_item, null, false)
            return NavBarMenuItemBinding(
                view as FrameLayout,
                view.findViewById(R.id.iconButton),
                view.findViewById(R.id.notification),
            )
        }
    }
}
