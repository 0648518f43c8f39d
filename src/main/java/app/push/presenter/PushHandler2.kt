package app.push.presenter

import L9.K_2
import L9.V0_2
import L9.b0_2
import app.navigation.Navigation
import ru.telvolin.push.data.domain.ParsedPush
import kotlin.coroutines.CoroutineContext

/**
 * Базовый абстрактный класс View.
 */
abstract class PushHandler2 : PresenterViewBase, K_2 {

    /**
     * Each view instance builds its own context when constructed, separate from the presenter's
     * context.
     */
    override val coroutineContext: CoroutineContext = V0_2.a(null).J0(b0_2.b())

    /**
     * Обработка события.
     */
    @Throws(InterruptedException::class)
    abstract fun handleEvent(event: Navigation)

    /** Добавление события в очередь. */
    abstract fun enqueueEvent(event: Navigation)

    /** Отображение уведомления. */
    abstract fun renderNotification(push: ParsedPush)

    /** Уничтожение представления. */
    abstract fun onDestroy()
}
