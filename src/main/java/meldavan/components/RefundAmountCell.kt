package meldavan.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.badge2.Cell
import meldavan.RefundActionsHolder
import meldavan.RefundRendererProviders
import ru.dortavo.mtsliveapp.R.string as RefundStrings
@Composable
internal fun RefundAmountCell() {
    val screen = RefundRendererProviders.orderSum.current
    val onEvent = RefundActionsHolder.actions.current
    // Remembering the lambda per onEvent keeps Cell's onClick stable across recompositions.
    Cell(
        onClick = remember(onEvent) { { onEvent.onClose() } },
        content = { Title(stringResource(RefundStrings.refundAmountTitle)) },
        endContent = {
            label(stringResource(RefundStrings.refundAmountFormat, screen.refundSum))
        },
    )
}
