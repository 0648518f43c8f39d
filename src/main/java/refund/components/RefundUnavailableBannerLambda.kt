/*
 * Builds the refund-unavailable banner body as a composable lambda with a ColumnScope receiver,
 * aliased BannerScope. It is a full-width row with a tinted status icon followed by bold
 * primary-colour text. Its layout matches the cashback warning banner, and only the status and the
 * string differ.
 */
package refund.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.BannerStatus
import androidx.compose.foundation.layout.ColumnScope as BannerScope
import ru.dortavo.mtsliveapp.R.string as RefundStringIds
object RefundUnavailableBannerLambda {

  val content: @Composable
  BannerScope.() -> Unit = @Composable {
    // ERROR drives both the icon drawable and its tint through the enum's icon and iconTint.
    val status: BannerStatus = BannerStatus.ERROR
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top,
    ) {
      // The 8dp end padding separates the icon from the text. The icon is centred vertically even
      // though the row aligns to the top, and it has no content description.
      Image(
        painter = painterResource(status.icon),
        contentDescription = null,
        modifier = Modifier.padding(end = 8.dp).align(Alignment.CenterVertically),
        colorFilter = ColorFilter.tint(status.iconTint()),
      )

      Text(
        text = stringResource(RefundStringIds.refundUnavailable),
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.body.bold,
      )
    }
  }

}
