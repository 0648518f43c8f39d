/*
 * Binds the two buttons of an app-update prompt to UI actions. Each render hands the current
 * binding's views to two delegated properties. Their setters subscribe to the views' clicks
 * through bindAction, emitting UpdateClicked or LaterClicked. The state type is Unit, so render
 * only wires views and draws nothing.
 */
package app.update

import android.view.View
import app.ui.binding4.ContentBinding
import mvi.MviUi
import reactivecircus.flowbinding.android.view.clicks
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AppUpdateHolder : MviUi<AppUpdateHolder.AppUpdateAction, Unit, ContentBinding>(Unit) {

    // Assigning a different view subscribes to its clicks.
    private var updateButton: View by object : ReadWriteProperty<Any?, View> {
        private var button: View? = null

        // Reading before the first render throws, since button stays null until a view is
        // assigned.
        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return button
                ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            // Skipping an unchanged view keeps repeated renders with the same binding from
            // subscribing to its clicks twice.
            if (button != value) {
                button = value
                bindAction(value.clicks()) { AppUpdateAction.UpdateClicked }
            }
        }
    }

    private var laterButton: View by object : ReadWriteProperty<Any?, View> {
        private var button: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return button
                ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (button != value) {
                button = value
                bindAction(value.clicks()) { AppUpdateAction.LaterClicked }
            }
        }
    }

    override fun render(view: ContentBinding) {
        // Here the secondary button emits UpdateClicked and the primary button emits LaterClicked.
        updateButton = view.secondaryButton
        laterButton = view.primaryButton
    }

    enum class AppUpdateAction {
        UpdateClicked,
        LaterClicked
    }

}
