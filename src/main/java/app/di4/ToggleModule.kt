/*
 * Keeps one ToggleManager over six preference storages and hands out a new ToggleManagerImpl per
 * request, built on the CompositeProvider from featureFlagModule.
 */
package app.di4

import android.content.SharedPreferences
import app.prefs.AbTestStorage
import app.prefs.AfishaRegionChangedModalStorage
import app.prefs.AppBlockShareEventStorage
import app.prefs.BigdataRecommendationsStorage
import app.prefs.NewReviewsStorage
import app.prefs.SimilarEventsStorage
import app.toggles.CompositeProvider
import app.toggles.ToggleManager
import items.ItemSource
import items.ToggleManagerImpl
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val toggleModule: Module = module { registerDefinitions() }

private fun Module.registerDefinitions() {
    single<ToggleManager> { createToggleStore() }
    factory<ItemSource> { createToggleManager() }
}

private fun Scope.createToggleStore(): ToggleManager {
    // All six storages share this one SharedPreferences and the same "toggle:" string, and because
    // this is a single they are created once per container.
    val sp = get<SharedPreferences>()
    return ToggleManager(
        *arrayOf(
            AbTestStorage(sp, "toggle:"),
            NewReviewsStorage(sp, "toggle:"),
            BigdataRecommendationsStorage(sp, "toggle:"),
            AfishaRegionChangedModalStorage(sp, "toggle:"),
            AppBlockShareEventStorage(sp, "toggle:"),
            SimilarEventsStorage(sp, "toggle:")
        )
    )
}

/**
 * Each call resolves a new CompositeProvider, which itself reuses the single ToggleManager.
 */
private fun Scope.createToggleManager(): ItemSource {
    return ToggleManagerImpl(get<CompositeProvider>())
}
