/*
 * App Startup initializer that performs no work at creation and depends on no other initializer.
 */
package ru.dortavo.mtsliveapp.lib.initializers

import android.content.Context
import androidx.startup.Initializer

class DevToolsInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Nothing to initialize.
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()
}
