/*
 * Draws an always-enabled cell whose tap calls onClose, with fixed content from
 * RefundAmountCellSingletons and an end label that formats refundPolicyC.
 */
package refund.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.badge2.Cell
import refund.RefundActionsHolder
import refund.RefundRendererProviders
import ru.dortavo.mtsliveapp.R.string as RefundStrings
@Composable
internal fun RefundAmountCell() {
    // The terms screen is the one OrderSumCell reads, but this cell shows refundPolicyC instead of
    // A or B.
    val screen = RefundRendererProviders.termsScreenHolder.current
    val onEvent = RefundActionsHolder.actions.current
    // Remembering the lambda per onEvent keeps Cell's onClick stable across recompositions.
    Cell(
        onClick = remember(onEvent) { { onEvent.onClose() } },
        enabled = true,
        content = RefundAmountCellSingletons.cellContent,
        endContent = {
            Label(stringResource(RefundStrings.refundAmountFormat, screen.refundPolicyC))
        },
    )
}
