/*
 * Shows a vertical menu of profile cells, built from an optional listener plus a fixed
 * all-services entry. The constructor builds the list once with no listener, so only the
 * all-services cell appears until setListener supplies callbacks and the list is rebuilt. Tapping
 * all services opens them through MtsProfile, using the host activity's fragment manager.
 */
package ru.telvolin.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import ru.telvolin.profile.MtsProfile
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.databinding.AboutAppBinding
import ru.telvolin.profile.utils.ThemedContextWrapper
import ru.telvolin.profile.utils.ViewUtils

class MtsProfileAboutAppView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(ThemedContextWrapper(ctx), attrs) {

    /**
     * Each null callback drops its cell from the menu.
     */
    interface Listener {
        val onSupportClick: View.OnClickListener?
        val onAboutAppClick: View.OnClickListener?
    }

    private val binding: AboutAppBinding = AboutAppBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Declared before init, so it is already null when init first builds the items.
     */
    private var listener: Listener? = null

    init {
        orientation = VERTICAL
        updateItems()
    }

    /**
     * Does nothing when the view's activity is not an AppCompatActivity, because its fragment
     * manager is needed to show the services.
     */
    private fun openAllServices(view: View) {
        (ViewUtils.getActivity(this) as? AppCompatActivity)
            ?.let {
                MtsProfile.showAllServices(it.supportFragmentManager, context)
            }
    }

    /**
     * The order is fixed: support, about app, then all services. For example, a listener with only
     * onAboutAppClick gives two cells, about app and all services.
     */
    private fun buildMenuItems(): ArrayList<MenuItem> {
        val items = arrayListOf<MenuItem>()
        // Copied to a local so both checks use the same listener.
        val l = listener
        l?.onSupportClick?.let {
            items.add(
                MenuItem.Cell(
                    text = context.getString(R.string.mts_profile_support),
                    icon = R.drawable.mts_profile_ic_support,
                    callback = it,
                )
            )
        }
        l?.onAboutAppClick?.let {
            items.add(
                MenuItem.Cell(
                    text = context.getString(R.string.mts_profile_about_app),
                    icon = R.drawable.mts_profile_ic_info_gear,
                    callback = it
                )
            )
        }
        items.add(
            MenuItem.Cell(
                text = context.getString(R.string.mts_profile_all_services_mts),
                icon = R.drawable.mts_profile_ic_apps,
                callback = ::openAllServices
            )
        )
        return items
    }

    private fun updateItems() {
        binding.menuList.items = buildMenuItems()
    }

    /**
     * Replaces any previous listener and rebuilds the whole list.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
        updateItems()
    }
}
