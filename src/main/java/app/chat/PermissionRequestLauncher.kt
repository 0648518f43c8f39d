package app.chat

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Лаунчер запроса разрешений для фрагментов с поддержкой отложенной инициализации Жизненный цикл: Создание -> ON_CREATE -> использование по требованию
 */
class PermissionRequestLauncher(
    val fragment: Fragment,
    permissionHelper: PermissionSource,
    launcher: PermissionResultLauncher,
    callback: PermissionResultCallback,
) : ActivityResultLauncher<Unit>() {

    /**
     * Отложенная инициализация базового лаунчера
     *
     * Создается при первом обращении к [value]
     */
    private val lazyDelegate =
        lazy(ServiceFactory(permissionHelper, this, launcher, callback))

    /**
     * Привязывает инициализацию к ON_CREATE фрагмента
     */
    init {
        // Reading the value at ON_CREATE creates the delegate during fragment creation instead of
        // at first use.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                val value = lazyDelegate.value
            }
        })
    }

    /**
     * If called before ON_CREATE, this creates the delegate early.
     */
    override val contract: ActivityResultContract<Unit, *> get() {
        return lazyDelegate.value.contract
    }

    override fun launch(input: Unit, options: ActivityOptionsCompat?) {
        // The Unit input and options pass straight to the delegate's requestPermission.
        lazyDelegate.value.requestPermission(input, options)
    }

    override fun unregister() {
        // Unregistering also creates the delegate if it was never built.
        lazyDelegate.value.launcher.unregister()
    }

}
