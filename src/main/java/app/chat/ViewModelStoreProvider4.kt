package app.chat

/**
 * Делегат хранилища моделей представлений фрагмента
 *
 * Делегирует операцию получения хранилища переданному провайдеру
 */
internal class ViewModelStoreProvider4(private val provider: FragmentProvider) :
    () -> androidx.lifecycle.p0_2 {
    override fun invoke(): androidx.lifecycle.p0_2 {
        // The provider runs on every call; nothing is cached here.
        return provider.invoke() as androidx.lifecycle.p0_2
    }

}
