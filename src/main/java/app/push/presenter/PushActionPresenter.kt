package app.push.presenter

import android.content.Intent
import ru.telvolin.push.data.domain.ParsedPush
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Базовый абстрактный класс презентера.
 * @param V Тип [PushHandler2], который будет прикреплен к презентеру.
 */
abstract class PushActionPresenter<V: PushHandler2> : MvpView<V>, CoroutineScope {
    /**
     * Each presenter instance builds its own context when it is constructed.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /** Прикрепляет представление к презентеру. */
    override fun attachView(view: V) = super.attachView(view)

    /** Отменяет корутины презентера и освобождает представление. */
    override fun detachView() {
        // This runs before the view is cleared, so the view is still set while the call executes.
        cancel()
        // The MvpView default passes null to setView.
        super.detachView()
    }

    /**
     * Обрабатывает intent, связанный с токенами.
     * @param[actionIntent] Обрабатываемый intent.
     */
    internal abstract suspend fun processIntentInTermsTokens(actionIntent: Intent)

    /**
     * Обрабатывает intent действия push-уведомления.
     * @param[actionIntent] Обрабатываемый intent.
     * @return Распознанный push из intent'а
     */
    internal abstract suspend fun processNotificationInTermsAction(actionIntent: Intent): ParsedPush

    /**
     * Обрабатывает распознанный push.
     * @param[parsedPush] Распаршенный push
     * @param[areNotificationsEnabled] Флаг, разрешено ли отображение push-уведомлений
     */
    internal abstract suspend fun processIntentInTermsCallback(
        parsedPush: ParsedPush,
        areNotificationsEnabled: Boolean
    )

    /**
     * Обрабатывает intent с командой.
     * @param[actionIntent] Обрабатываемый intent.
     */
    internal abstract suspend fun processIntentInTermsCommand(actionIntent: Intent)
}
