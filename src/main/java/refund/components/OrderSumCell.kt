/*
 * Shows an order sum cell from the terms screen held in a composition local. When refundPolicyA is
 * positive, both the title and the amount switch to a label with a caption.
 */
package refund.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.badge2.Cell
import refund.RefundRendererProviders
import ru.dortavo.mtsliveapp.R.string as RefundStrings
@Composable
internal fun OrderSumCell() {
    val screen = RefundRendererProviders.termsScreenHolder.current
    Cell(
        endContent = {
            if (screen.refundPolicyA <= 0) {
                // A refundPolicyA of zero or less shows only refundPolicyB in the amount format,
                // as a single label.
                Label(stringResource(RefundStrings.refundAmountFormat, screen.refundPolicyB))
            } else {
                // Both values use one format string, so the caption is a minus sign followed by
                // refundPolicyA formatted like refundPolicyB.
                val fmt = RefundStrings.refundAmountFormat
                LabelCaption(
                    label = stringResource(fmt, screen.refundPolicyB),
                    caption = "-" + stringResource(fmt, screen.refundPolicyA),
                )
            }
        },
    ) {
        // Uses the same test as the end content, so the title and the amount switch layouts
        // together.
        if (screen.refundPolicyA <= 0) {
            Title(stringResource(RefundStrings.orderSumTitle))
        } else {
            LabelCaption(
                label = stringResource(RefundStrings.orderSumTitle),
                caption = stringResource(RefundStrings.orderSumCaption),
            )
        }
    }
}
