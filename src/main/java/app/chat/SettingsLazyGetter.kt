/*
 * Supplies the feature settings provider from a lazy value in LazyDependencies.
 */
package app.chat

class SettingsLazyGetter(private val dependencies: LazyDependencies) : () -> FeatureSettingsProvider {

    override fun invoke(): FeatureSettingsProvider {
        return dependencies.featureSettingsProvider.value
    }
}
