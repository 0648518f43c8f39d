/*
 * Turns a refund status into a status badge. A when over the three handled statuses picks the
 * label text, background, border colour, text colour and corner size, and one Badge call draws
 * them. Only the text, background and corner size differ between statuses. Border and text always
 * use onStatusBackground.
 */
package app.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.badge2.Badge
import app.ui.palette.MaterialColors
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import tickets.RefundStatus

@Composable
internal fun RefundStatus(refundStatus: tickets.RefundStatus) {
    // These are declared without initialisers, so each when branch must assign every one of them
    // exactly once. A status with no branch would leave them unassigned and fail to compile.
    val text: String
    val backgroundColor: Color
    val borderColor: Color
    val textColor: Color
    // Holds an R.dimen resource id rather than a pixel size, and is passed to Badge as that id.
    val cornerSize: Int

    when (refundStatus) {
        RefundStatus.Pending -> {
            text = "Запрошен возврат"
            backgroundColor = MaterialColors.warningBackground
            borderColor = MaterialColors.onStatusBackground
            textColor = MaterialColors.onStatusBackground
            cornerSize = Dimens.pendingCornerRadius
        }

        RefundStatus.Completed -> {
            text = "Оформлен возврат"
            backgroundColor = MaterialColors.successBackground
            borderColor = MaterialColors.onStatusBackground
            textColor = MaterialColors.onStatusBackground
            cornerSize = Dimens.completedCornerRadius
        }

        RefundStatus.Error -> {
            text = "Ошибка возврата"
            backgroundColor = MaterialColors.errorBackground
            borderColor = MaterialColors.onStatusBackground
            textColor = MaterialColors.onStatusBackground
            cornerSize = Dimens.errorCornerRadius
        }
    }
    Badge(
        text = text,
        cornerRadius = cornerSize,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        textColor = textColor
    )
}
