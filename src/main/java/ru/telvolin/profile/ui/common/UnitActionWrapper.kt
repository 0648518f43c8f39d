package ru.telvolin.profile.ui.common

/**
 * Обёртка над функцией без аргументов.
 */
class UnitActionWrapper(
    private val action: () -> Unit
): () -> Unit {

    /**
     * Calls the wrapped action on the calling thread.
     */
    override fun invoke() {
        action.invoke()
    }
}
