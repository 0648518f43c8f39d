/*
 * Shows the button on true. On false it uses GONE, so the hidden button takes no layout space.
 */
package feedsearch2

import android.view.View
import ru.telvolin.design.Button

/**
 * Показ/скрытие кнопки по флагу видимости
 */
internal class EventsButtonVisibilityAction(val button: Button) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        button.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
