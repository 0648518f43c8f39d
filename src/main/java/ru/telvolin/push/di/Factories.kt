/*
 * Each factory's create() only wraps its arguments. All work happens in get(), which asks the
 * providers for their values at the time of that call.
 */
package ru.telvolin.push.di

import app.push.events.PushEventBridge
import app.push.events.PushEventDispatcher
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.push.data.network.api.TokensBundleApi
import ru.telvolin.push.utils.OneShotWorker
import ru.telvolin.push.utils.PreferencesHelper
import token.repository.TokensRepository
import token.repository.TokensRepositoryImpl

/*
 * Providers of the push SDK graph whose classes have no module method: each builds a new object
 * from its providers on every get().
 */

class TokensRepositoryImplFactory(
    private val preferencesHelper: Provider<PreferencesHelper>,
    private val api: Provider<TokensBundleApi>,
    private val worker: Provider<OneShotWorker>,
) : Factory<TokensRepositoryImpl> {
    /**
     * Calls all three providers on every get(). Whether the repositories share those dependencies
     * is up to the providers.
     */
    override fun get() = TokensRepositoryImpl(preferencesHelper.get(), api.get(), worker.get())

    companion object {
        // @JvmStatic lets Java callers write TokensRepositoryImplFactory.create(...) without going
        // through Companion.
        @JvmStatic
        fun create(
            preferencesHelper: Provider<PreferencesHelper>,
            api: Provider<TokensBundleApi>,
            worker: Provider<OneShotWorker>,
        ) = TokensRepositoryImplFactory(preferencesHelper, api, worker)
    }
}

object PushEventDispatcherFactory : Factory<PushEventDispatcher> {
    /**
     * Each call returns a new PushEventBridge; the object keeps none.
     */
    override fun get(): PushEventDispatcher = PushEventBridge()

    /**
     * Returns the single object, so every caller gets the same factory.
     */
    @JvmStatic
    fun create(): PushEventDispatcherFactory = this
}
