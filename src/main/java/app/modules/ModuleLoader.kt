/*
 * Loads DI modules into a DefinitionRegistry and, when INFO logging is on, logs the definition
 * count and load time. Instances come only from create(). load returns the same loader for
 * chaining, and reset clears the registry.
 */
package app.modules

import app.timing.measureMillis
import core.di.Module
import core.logging.LogLevel

class ModuleLoader private constructor() {

    companion object Factory {
        fun create() = ModuleLoader()
    }

    val registry = DefinitionRegistry()
    /**
     * Never reassigned, so registerModules always receives true.
     */
    private var replaceExisting: Boolean = true

    private fun loadDefinitions(modules: List<Module>) {
        registry.registerModules(modules, replaceExisting)
    }

    fun reset() {
        registry.clear()
    }

    fun load(modules: List<Module>): ModuleLoader {
        if (registry.logger.isEnabled(LogLevel.INFO)) {
            val time = measureMillis {
                loadDefinitions(modules)
            }
            // Counts every definition in the registry, including any from earlier load calls.
            val count = registry.definitions.count()
            registry.logger.info("loaded $count definitions - $time ms")
        } else {
            loadDefinitions(modules)
        }
        return this
    }
}
