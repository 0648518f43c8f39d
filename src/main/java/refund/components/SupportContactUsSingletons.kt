/*
 * Gives the support-contact start-cell lambda a stable name by holding its reference.
 */
package refund.components

import androidx.compose.runtime.Composable
import ui.cell.StartCellScope

object SupportContactUsSingletons {

  val cellContent: @Composable
  StartCellScope.() -> Unit = SupportContactUsLambda.content

}
