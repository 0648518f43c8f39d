/*
 * Renders a centred block that offers a ticket refund: a caption, a 16 dp gap, then a small
 * full-width secondary button. The caller owns both the click handling and whether the button is
 * active.
 */
package app.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text

/**
 * enabled defaults to false, so a caller that leaves it out gets ButtonState.DISABLED.
 * onRequestRefundClick is handed to Button unchanged.
 */
@Composable
internal fun RefundRequest(
    enabled: Boolean = false,
    onRequestRefundClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Вы можете оформить возврат билетов",
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.caption.medium
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            text = "Оформить возврат",
            onClick = onRequestRefundClick,
            size = ButtonSize.SMALL,
            type = ButtonTypeState.SECONDARY,
            modifier = Modifier.fillMaxWidth(),
            state = if (enabled) {
                ButtonState.ENABLED
            } else {
                ButtonState.DISABLED
            }
        )
    }
}
