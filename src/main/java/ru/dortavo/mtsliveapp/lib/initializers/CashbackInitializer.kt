package ru.dortavo.mtsliveapp.lib.initializers

import android.content.Context
import androidx.startup.Initializer
import app.cashback.core.EcoModuleConfig
import ru.dortavo.mtsliveapp.features.profile.SsoInitializer

/**
 * Builds the cashback module's core (its hosts and network client) once the profile SDK, which
 * sets the module's platform, has started; building it again does nothing.
 */
class CashbackInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        EcoModuleConfig.initComponent(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(SsoInitializer::class.java)
}
