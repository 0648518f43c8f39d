/*
 * Builds cell content that shows a title and a bold value text whose colours come from two
 * overlapping spans.
 */
package refund.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.string as RefundStringIds
import ui.cell.CellScope
import ui.cell.CellTitle

object RefundAmountCellLambda {

  val content: @Composable
  CellScope.() -> Unit = @Composable {
    CellTitle(
      value = stringResource(RefundStringIds.refundAmountTitle),
    )

    Text(
      text = buildAnnotatedString {
        // The whole value string is styled with the secondary colour first, so the later span
        // overrides it only within its own range.
        append(
          AnnotatedString(
            stringResource(RefundStringIds.refundAmountValue),
            SpanStyle(
              color = GranatTheme.colors.textSecondary,
            ),
          )
        )
        // Only the prefix's length is used. For example, a 3-character prefix tints characters 0–2
        // of the value tertiary and leaves the rest secondary.
        val secondaryText = stringResource(RefundStringIds.refundAmountPrefix)
        // Recolours the leading part of the value, as long as the prefix string; the prefix itself is not appended
        addStyle(
          SpanStyle(
            color = GranatTheme.colors.textTertiary,
          ),
          start = 0,
          end = secondaryText.length,
        )
      },
      style = GranatTheme.typography.body.bold,
    )
  }

}
