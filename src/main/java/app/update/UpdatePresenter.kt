/*
 * Connects the update feature to its holder and to navigation. Feature news become UpdateEvents
 * sent to the coordinator, and holder clicks become feature actions.
 */
package app.update

import androidx.lifecycle.LifecycleOwner
import mvi.MviBinder
import navigation.NavEvent
import navigation.SuspendingConsumer

internal class UpdatePresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: UpdateFeature,
    coordinator: SuspendingConsumer,
) : MviBinder<AppUpdateHolder>(lifecycleOwner) {

    /**
     * Runs once per presenter on construction, independently of any later render calls.
     */
    init {
        bindLiveDataConnection(
            feature.news.withLiveDataConnector(coordinator).withLiveDataMapper {
                when (it) {
                    is UpdateFeature.News.OpenStore -> UpdateEvent.NavigateToStore(it.googlePlayUri)
                    UpdateFeature.News.Close -> UpdateEvent.Dismiss
                }
            },
        )
    }

    override fun render(view: AppUpdateHolder) {
        // An update click opens the store with the state's URI, while a later click closes the
        // sheet.
        observeConnection(view.withObserverConnector(feature).withObserverMapper {
            when (it) {
                AppUpdateHolder.AppUpdateAction.UpdateClicked -> UpdateFeature.Action.UpdateApp
                AppUpdateHolder.AppUpdateAction.LaterClicked -> UpdateFeature.Action.Close
            }
        })
    }
}
