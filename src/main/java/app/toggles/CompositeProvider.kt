package app.toggles

import app.abtest.AbTest
import app.abtest.ToggleStore

/**
 * Объединяет несколько [ToggleStore] в один. Сами [AbTest] в набор **складываются** (объединение):
 * если два хранилища дают тест одного типа — побеждает **последнее** поданное.
 */
class CompositeProvider(vararg providers: ToggleStore) : ToggleStore {

    private val providers: List<ToggleStore> = providers.asList()

    override fun provide(): Set<AbTest> {
        // Keyed by runtime class, so a later provider's test of the same class replaces the value
        // but keeps its first position.
        val merged = LinkedHashMap<Class<*>, AbTest>()
        providers.forEach { provider ->
            provider.provide().forEach { merged[it.javaClass] = it }
        }
        return merged.values.toSet()
    }
}
