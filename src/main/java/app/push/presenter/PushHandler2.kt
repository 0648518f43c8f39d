/*
 * Base view for push handling that is its own coroutine scope and leaves navigation event handling
 * and queuing, notification rendering and teardown to subclasses.
 */
package app.push.presenter

import app.navigation.Navigation
import ru.telvolin.push.data.domain.ParsedPush
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Базовый абстрактный класс View.
 */
abstract class PushHandler2 : PresenterViewBase, CoroutineScope {

    /**
     * Each instance gets its own SupervisorJob, so one failed child coroutine does not cancel the
     * others; work runs on Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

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
