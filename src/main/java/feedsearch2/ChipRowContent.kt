package feedsearch2

import D.A_2
import L0.f_2
import X.m_2
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.calendar.FeedChip
import app.content.CompositeFilter
import t8.n_2

/**
 * Рендерим чипы для выбора подборки
 */
internal class ChipRowContent (
    val chips: List<CompositeFilter>,
    val renderer: FeedSearchRenderer
): n_2 {
    fun content(
        scope: A_2,
        composer: m_2,
        changed: Int
    ) {
        // One FeedChip per filter, in list order. An empty list renders nothing.
        chips.forEach { chip ->
            FeedChip(
                modifier = Modifier.padding(
                    bottom = f_2.a(
                        DlcsInteractor.chipBottomPadding,
                        composer,
                        0
                    )
                ),
                text = chip.title,
                onClick = { renderer.sendEvent(FeedSearchRenderer.Event.FilterChanged(chip)) }
            )
        }
    }

    override fun t(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Arguments that are not A_2, m_2 and a Number throw ClassCastException. The result is
        // always Unit.
        content(scope as A_2, composer as m_2, (changed as Number).toInt())
        return Unit
    }
}
