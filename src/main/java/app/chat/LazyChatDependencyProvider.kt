package app.chat

/**
 * Класс для ленивой передачи функции
 */
internal class LazyChatDependencyProvider(val owner:LazyDependencies) : () -> ChatDependency {
    /**
     * Reading the value forces lazy initialisation; the cast throws if the type differs.
     */
    override fun invoke(): ChatDependency = owner.lazyDependency31.value as ChatDependency
}
