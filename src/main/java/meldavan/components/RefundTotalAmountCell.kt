package meldavan.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.badge2.Cell
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.material.Text
import ru.dortavo.mtsliveapp.R
import meldavan.RefundRendererProviders

@Composable
fun RefundTotalAmountCell() {
    val termsHolder = RefundRendererProviders.termsScreenHolder.current
    // The total uses the same amount_value format as the service fee, and the info element takes
    // the modifier Cell supplies for its end slot.
    Cell(
        content = {
            Text(
                text = stringResource(R.string.amount_value, termsHolder.refundTotal),
                color = GranatTheme.colors.text,
                style = GranatTheme.typography.body.regular
            )
        },
        endContent = {
            RefundTotalAmountInfoTerms.Content(modifier = it)
        }
    )
}
