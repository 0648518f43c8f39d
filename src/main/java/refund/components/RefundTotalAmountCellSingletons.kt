/*
 * Gives the total-amount cell lambda a stable name by holding its reference.
 */
package refund.components

import androidx.compose.runtime.Composable
import ui.cell.CellScope

object RefundTotalAmountCellSingletons {

  val cellContent: @Composable
  CellScope.() -> Unit = RefundTotalAmountCellLambda.content

}
