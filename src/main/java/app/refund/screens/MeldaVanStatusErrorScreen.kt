package app.refund.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import meldavan.RefundActionsHolder
import meldavan.RefundErrorType
import ru.dortavo.mtsliveapp.R

/**
 * The refund's status of the order [orderNumber] could not be loaded: the error and a retry, which
 * loads the refund again through the screen's RefundActions.
 */
@Composable
fun MeldaVanStatusErrorScreen(orderNumber: String) {
    val actions = RefundActionsHolder.getActions().current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)) {
        Text(
            text = stringResource(id = R.string.refund_status_error, orderNumber),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.title.medium,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Button(
            text = stringResource(id = R.string.refund_status_retry),
            onClick = { actions.onError(RefundErrorType.ErrorGettingRefundTerms) },
            size = ButtonSize.MEDIUM,
            type = ButtonTypeState.PRIMARY,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
