/*
 * Gives the refund amount cell lambda a stable name by holding its reference.
 */
package refund.components

import androidx.compose.runtime.Composable
import ui.cell.CellScope

object RefundAmountCellSingletons {

  val cellContent: @Composable
  CellScope.() -> Unit = RefundAmountCellLambda.content

}
