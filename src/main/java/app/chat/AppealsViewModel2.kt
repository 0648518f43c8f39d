/*
 * Holds a metrics invoker, an optional documents list and an event channel exposed as a flow; each
 * back press launches a StateCollector run against this view model.
 */
package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class AppealsViewModel2(supportAppMetrica: CallbackInvoker) : ViewModel() {
    val metrica = supportAppMetrica
    val eventChannel = Channel<Any>()
    val eventFlow = eventChannel.receiveAsFlow()
    var documents: List<Document>? = null

    /** Back on the phones screen: reported as such. */
    fun onBackPressed() {
        launchWithLifecycle { StateCollector(this@AppealsViewModel2)() }
    }
}
