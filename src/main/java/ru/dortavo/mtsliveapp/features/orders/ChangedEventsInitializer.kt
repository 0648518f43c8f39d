/*
 * At app startup, runs the injected order-state check, blocking the startup thread until it
 * finishes.
 */
package ru.dortavo.mtsliveapp.features.orders

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import orders.CheckOrderStatesInteractor

class ChangedEventsInitializer : Initializer<Unit>, KoinComponent {

    override fun create(context: Context) {
        runBlocking {
            events.invoke()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()

    /**
     * Resolved lazily on first use in create, so Koin must already be started by then.
     */
    private val events by inject<CheckOrderStatesInteractor>()

}
