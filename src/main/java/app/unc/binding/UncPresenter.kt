package app.unc.binding

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.di8.SdkInjector
import push.test.runOnMainThread
import ru.telvolin.push.sdk.SdkCallback
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.UncClient
import ru.telvolin.push.unc.presentation.UncView
import ru.telvolin.push.unc.presentation.UncViewImpl
import ru.telvolin.push.unc.presentation.UncViewModel

class UncPresenter(
    private val uncClient: UncClient
) : Unc, LifecycleObserver, ViewModelStoreOwner {
    private var container: ViewGroup? = null
    private var view: UncView? = null
    lateinit var viewModel: UncViewModel
    lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Created on first request, then the same store is kept for the presenter's lifetime.
     */
    private val lazyViewModelStore by lazy { ViewModelStore() }
    override fun getVersion(): String = "1.0.1"

    override val viewModelStore: ViewModelStore get() = lazyViewModelStore

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        view?.onDestroy()
        view = null
        // Unregistering stops the owner from holding this presenter after destroy.
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    init {

        // The component is created before injection, which runs next.
        SdkInjector.createUncComponent(this)

        SdkInjector.injectUncImpl(this)


        runOnMainThread {
            // lifecycleOwner must be set by injection before this block runs, or access throws.
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    override fun setup(parent: ViewGroup,
                       savedInstanceState: Bundle?,
                       onNavigationUpListener: Unc.OnNavigationUpListener?) {
        runOnMainThread {
            this.container = parent
            // The view is built once and reused by later setup calls; only the container changes.
            if (view == null) {
                view = UncViewImpl(lifecycleOwner, viewModel).apply { onCreate() }
            }
            // Skipped while the owner is still INITIALIZED or already DESTROYED, which rank below
            // CREATED.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view?.onSetup(parent, savedInstanceState, onNavigationUpListener)
            }
        }
    }

    override fun unreadCount(callback: SdkCallback<Int>) {
        // If viewModel is not yet set, the callback is never invoked.
        if (::viewModel.isInitialized) {
            viewModel.fetchUnreadCount(callback)
        }
    }
}
