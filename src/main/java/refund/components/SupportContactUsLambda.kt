/*
 * Supplies the leading slot of a start cell: the support drawable and the secondary icon colour,
 * passed positionally to Icon.
 */
package refund.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.drawable as IconResIds
import ui.cell.StartCellScope

object SupportContactUsLambda {

  val content: @Composable
  StartCellScope.() -> Unit = @Composable {
    Icon(
      painterResource(IconResIds.ic_support),
      GranatTheme.colors.iconsSecondary,
    )
  }

}
