/*
 * Callback that, on a SupportViewModel, starts tab-navigation collection for the appeals service
 * and then sends OpenAppealsEvent through the model's events channel.
 */
package app.chat

import androidx.lifecycle.viewModelScope

class AppealsLoader(private val owner: SupportViewModel) : () -> Unit {

    override  fun invoke() {
        ServiceName.APPEALS.let { serviceName ->



            owner.run {


                LifecycleLaunchUtils.launchWithLifecycle(
                    this,
                ) { TabNavigationCollector(serviceName, this@run)() }
                // This collection runs in viewModelScope, so it stops when the model is cleared.
                eventsChannel.launchCollection(
                    viewModelScope,
                    OpenAppealsEvent
                )
            }
        }  }
    }
