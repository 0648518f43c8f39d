package app.push.presenter

/**
 * Обеспечивает взаимодействие Presenter с View.
 *
 * При освобождении представления [detachView] передаёт в [setView] значение null.
 */
interface MvpView<V : PresenterViewBase> {

    /**
     * This receives null on detach, so implementations must accept having their view cleared.
     */
    fun setView(view: V?)

    /**
     * Прикрепляет представление к презентеру.
     */
    fun attachView(view: V) = setView(view)

    /**
     * Освобождает представление.
     */
    fun detachView() = setView(null)
}
