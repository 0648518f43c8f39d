package app.toggles

import app.abtest.AbTest
import app.abtest.ToggleStore
import app.prefs.PrefStore

/**
 * Хранилище флагов тестов на основе [PrefStore]: по одному источнику на каждый тест.
 *
 *  - чтение ([provide]): для каждого источника, в котором флаг сохранён, берётся его значение;
 *    флаги, которых нет или которые не удалось прочитать, пропускаются;
 *  - запись ([updateToggle]): находит [PrefStore] по имени теста, сохраняет в него значение
 *    и вызывает колбек [onToggleChanged], если он задан.
 *
 * @param sharedPrefsTogglers источники флагов.
 * @see PrefStore
 */
class ToggleManager(
    vararg sharedPrefsTogglers: PrefStore<out AbTest>
) : ToggleStore {

    private val sources: List<PrefStore<out AbTest>> = sharedPrefsTogglers.asList()

    /** Набор тестов, прочитанный при создании и в [reload].  */
    private var toggles: Set<AbTest> = loadToggles()

    /**
     * Returns null when the key is absent or get() throws, so one bad flag never stops the others
     * from being read.
     */
    private fun <T : AbTest> readToggle(store: PrefStore<T>): T? {
        // Флага в prefs нет — null; ошибка при чтении тоже даёт null.
        return if (!store.prefs.contains(store.name)) null else runCatching { store.get() }.getOrNull()
    }

    /** Прочитать текущее состояние всех источников; отсутствующие и нечитаемые флаги пропускаются. */
    private fun loadToggles(): Set<AbTest> {
        val result = mutableSetOf<AbTest>()
        for (source in sources) {
            readToggle(source)?.let { result.add(it) }
        }
        return result
    }

    fun getSources(): List<PrefStore<out AbTest>> = sources

    /**
     * Перечитать флаги из [sources].
     */
    fun reload() {
        toggles = loadToggles()
    }

    /**
     * Записать [toggle] в соответствующий [PrefStore] (по имени теста)
     * и уведомить колбек [onToggleChanged]. Если такого [PrefStore] нет — ничего не делает.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateToggle(toggle: AbTest) {
        // The first source whose test name equals the test's
        // name is used. With no match, nothing is saved and the callback is not called.
        val separator = sources
            .firstOrNull { it.defaultName == toggle.name } as? PrefStore<AbTest>
            ?: return
        separator.save(toggle)
        // Runs only after save has returned. It lives in the companion object, so every instance
        // shares it.
        onToggleChanged?.invoke(toggle)
    }

    /**
     * Reads every source again on each call. Tests equal by equals collapse into one entry, and
     * source order is kept.
     */
    override fun provide(): Set<AbTest> {
        val result = mutableSetOf<AbTest>()
        for (source in sources) {
            // Броски вначале каждого get по флагу не свалят всё — берём то, что отдалось.
            readToggle(source)?.let { result.add(it) }
        }
        return result
    }

    companion object {
        /**
         * Колбек на запись флага (вызывается из [updateToggle] **после** сохранения). По умолчанию — null.
         */
        private var onToggleChanged: ((AbTest) -> Unit)? = null
    }
}
