/*
 * Lets a lifecycle-owning host register its navigators with the app-wide SuspendingConsumer, which
 * it resolves from Koin's global context under the NavEvent type qualifier.
 */
package navigation

import androidx.lifecycle.LifecycleOwner
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier

interface NavigationHost : LifecycleOwner {

    fun setupNavigation(vararg coordinator: Navigator) {
        val suspendingConsumer = GlobalContext.get()
            .get<SuspendingConsumer>(qualifier = TypeQualifier(NavEvent::class))

        // Only a CoordinatorList can attach navigators. Each one is bound to this host with the
        // default STARTED minState; any other consumer leaves the call with no effect.
        if (suspendingConsumer is CoordinatorList) {
            coordinator.asList().forEach { coordinator ->
                // Подключение координаторов к лайфсайклу NavigationHost,
                // активация/деактивация в onStart/onStop
                suspendingConsumer.attachCoordinator(coordinator, lifecycleOwner = this)
            }
        }
    }
}
