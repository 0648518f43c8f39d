/*
 * Supplies a new CompositeProvider on each request, pairing a fresh FeatureFlagSource with the
 * ToggleManager from the container, which toggleModule keeps as a single.
 */
package app.di4

import app.toggles.CompositeProvider
import app.toggles.FeatureFlagSource
import app.toggles.ToggleManager
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val featureFlagModule: Module = module { registerDefinitions() }

private fun Module.registerDefinitions() {
    factory<CompositeProvider> { createFeatureFlags() }
}

private fun Scope.createFeatureFlags(): CompositeProvider {
    return CompositeProvider(
        FeatureFlagSource(),
        get<ToggleManager>()
    )
}
