/*
 * Supplies cell content that shows only the total-amount title as a regular caption in the primary
 * text colour.
 */
package refund.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.string as RefundStringIds
import ui.cell.CellScope

object RefundTotalAmountCellLambda {

  val content: @Composable
  CellScope.() -> Unit = @Composable {
    // No amount value is drawn here, only the title string.
    Text(
      text = stringResource(RefundStringIds.refundTotalAmountTitle),
      color = GranatTheme.colors.textPrimary,
      style = GranatTheme.typography.caption.regular,
    )
  }

}
