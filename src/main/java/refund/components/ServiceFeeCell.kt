/*
 * Shows the service fee as a titled cell, with refundPolicyE formatted as the end label.
 */
package refund.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.badge2.Cell as TitledCell
import ru.dortavo.mtsliveapp.R
import refund.RefundRendererProviders

@Composable
fun ServiceFeeCell() {
    val termsHolder = RefundRendererProviders.termsScreenHolder.current
    // Non-positive counts become null, so the subtitle is dropped: 3 gives a service_fee_count
    // line with 3, and 0 gives none.
    val serviceFeeCount = termsHolder.refundPolicyF.takeIf { it > 0 }
    TitledCell(
        title = stringResource(R.string.service_fee_title),
        subtitle = serviceFeeCount?.let {
            stringResource(R.string.service_fee_count, serviceFeeCount)
        },
        endContent = {
            Label(stringResource(R.string.amount_value, termsHolder.refundPolicyE))
        }
    )
}
