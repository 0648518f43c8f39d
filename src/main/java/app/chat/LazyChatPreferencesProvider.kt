package app.chat

/**
 * Класс для ленивой передачи функции
 */
internal class LazyChatPreferencesProvider(val owner:LazyDependencies) : () -> ChatPreferences {
    /**
     * Reading the value forces lazy initialisation; the cast throws if it is not ChatPreferences.
     */
    override fun invoke(): ChatPreferences = owner.lazyDependency5.value as ChatPreferences
}
