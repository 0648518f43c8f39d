package app.di8

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import ru.dortavo.mtsliveapp.R
import app.push2.PushSdkClient
import app.push.events.PushEventDispatcher
import app.push.intent.DefaultPushIntentFactory
import app.push.intent.PushIntentFactory
import app.push.presenter.PushActionPresenter
import app.push.presenter.PushHandler2
import app.util2.CommandProcessor
import app.util2.PushGateway
import app.util2.TokensInteractor
import image.BitmapLoader
import image.BitmapSource
import push.repository.NotificationRepository
import push.repository.NotificationRepositoryImpl
import ru.telvolin.push.data.domain.CommandProcessorImpl
import ru.telvolin.push.data.domain.NotificationInteractorImpl
import ru.telvolin.push.data.model.AppInfo
import ru.telvolin.push.data.network.api.CallbackApi
import ru.telvolin.push.presentation.notification.presenter.NotificationPresenterImpl
import ru.telvolin.push.presentation.notification.view.PushNotificationImpl
import ru.telvolin.push.repository.settings.NotificationSettingsRepository
import ru.telvolin.push.utils.OneShotWorker

/**
 * Push notification module for dependency injection.
 * Provides push-related services and utilities.
 */
class PushModule {

    /**
     * Creates image loader for push notifications.
     */
    fun createImageLoader(context: Context): BitmapSource =
        BitmapLoader(context)

    /**
     * Creates command processor for push service commands.
     */
    fun createCommandProcessor(
        pushSdkClient: PushSdkClient,
        tokensInteractor: TokensInteractor,
        notificationSettingsRepository: NotificationSettingsRepository
    ): CommandProcessor =
        CommandProcessorImpl(pushSdkClient, tokensInteractor, notificationSettingsRepository)

    /**
     * Creates notification repository for push callbacks.
     */
    fun createCallbackRepository(
        api: CallbackApi,
        imageLoader: BitmapSource,
        oneShotWorker: OneShotWorker
    ): NotificationRepository =
        NotificationRepositoryImpl(api, imageLoader, oneShotWorker)

    /**
     * Creates notification interactor for push operations.
     */
    fun createNotificationInteractor(
        repo: NotificationRepository,
        appInfo: AppInfo
    ): PushGateway =
        NotificationInteractorImpl(repo, appInfo)

    /**
     * Creates notification presenter for push UI logic.
     */
    fun createNotificationPresenter(
        notificationSettingsRepository: NotificationSettingsRepository,
        interactor: PushGateway,
        tokensInteractor: TokensInteractor,
        eventPublisher: PushEventDispatcher,
        commandProcessor: CommandProcessor
    ): PushActionPresenter<PushHandler2> =
        NotificationPresenterImpl(
            notificationSettingsRepository,
            interactor,
            tokensInteractor,
            eventPublisher,
            commandProcessor
        )

    /**
     * Creates shared preferences for SDK data storage.
     * Uses the SDK preferences file name resource.
     */
    fun createSharedPreferences(context: Context): SharedPreferences {
        // The preferences file name is read from a resource, so every caller that uses this
        // resource reaches the same file.
        val prefName = context.getString(R.string.file_sdk_preferences)
        // MODE_PRIVATE keeps the file readable only by this app. Android returns the same
        // SharedPreferences instance for the same name within a process, so calling this more than
        // once does not create separate stores. Writes made through one reference are seen through
        // any other obtained with the same name.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    /**
     * Creates WorkManager instance for background tasks.
     */
    fun createWorkManager(context: Context): WorkManager =
        WorkManager.getInstance(context)

    /**
     * Creates push intent handler for notification intents.
     */
    fun createPushIntentHandler(): PushIntentFactory =
        DefaultPushIntentFactory()

    /**
     * Creates push notification handler for managing notifications.
     */
    fun createPushNotification(
        pushSdkClient: PushSdkClient,
        presenter: PushActionPresenter<PushHandler2>,
        pushIntentHandler: PushIntentFactory
    ): PushHandler2 =
        PushNotificationImpl(pushSdkClient, presenter, pushIntentHandler)
}
