package refund.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.badge2.Cell
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.material.Text
import ru.dortavo.mtsliveapp.R
import refund.RefundRendererProviders

@Composable
fun RefundTotalAmountCell() {
    val termsHolder = RefundRendererProviders.termsScreenHolder.current
    // The total uses the same amount_value format as the service fee, at the end of the cell.
    Cell(
        content = RefundTotalAmountCellSingletons.cellContent,
        endContent = {
            Text(
                text = stringResource(R.string.amount_value, termsHolder.refundPolicyD),
                color = GranatTheme.colors.text,
                style = GranatTheme.typography.body.regular
            )
        }
    )
}
