/*
 * Draws the two refund failure screens from the refund actions in the composition. The first is
 * for a refund that could not be created: a retry, the support block and a close button held at
 * the bottom. The second is for a status that could not be loaded, with the order number in its
 * title and a retry. Each retry reports its own RefundErrorType through onError.
 */
package app.refund.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.badge2.DesignSystemTheme as AppTheme
import design.enums.*
import refund.DrawableResIds
import refund.RefundActionsHolder
import refund.RefundErrorType
import refund.components.Support
import ru.dortavo.mtsliveapp.R.string as StringResIds

/** RefundErrorScreenKt.kt as Kotlin; the retry shows progress while [isRefunding] holds. */
@Composable
fun RefundErrorScreen(isRefunding: State<Boolean>) {
    val refundActions = RefundActionsHolder.actions.current
    val width = Modifier.fillMaxWidth()
    // The padding is positional: 20dp horizontal and 24dp vertical, over the full width.
    Column(modifier = width.padding(20.dp, 24.dp)) {
        Image(painterResource(DrawableResIds.closeIconId), "Ошибка")
        Spacer(Modifier.height(32.dp))
        Text(stringResource(StringResIds.refund_error_title), color = AppTheme.colors.text, style = AppTheme.typography.title.primary)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(StringResIds.refund_error_message), color = AppTheme.colors.text, style = AppTheme.typography.body.regular)
        Spacer(Modifier.height(24.dp))
        // Reading isRefunding.value here makes the screen recompose when the state changes; true
        // gives ENABLED and false gives DISABLED.
        val retryState = if (isRefunding.value) ButtonState.ENABLED else ButtonState.DISABLED
        // The retry reports ErrorCreatindRefund, while the close button below calls onInfo.
        Button(stringResource(StringResIds.refund_error_retry), { refundActions.onError(RefundErrorType.ErrorCreatindRefund) }, ButtonSize.MEDIUM, type = ButtonTypeState.PRIMARY, modifier = width, state = retryState)
        Spacer(Modifier.height(32.dp))
        Support()
        // Takes all remaining height, so the close button after it sits at the bottom of the
        // column.
        Spacer(Modifier.weight(1f))
        Button(stringResource(StringResIds.refund_error_close), { refundActions.onInfo() }, ButtonSize.MEDIUM, type = ButtonTypeState.SECONDARY, modifier = width)
    }
}

/** The refund's status of the order [orderNumber] could not be loaded: the error and a retry. */
@Composable
fun RefundStatusErrorScreen(orderNumber: String) {
    val actions = RefundActionsHolder.getActions().current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)) {
        // orderNumber fills the string's format argument.
        Text(
            text = stringResource(id = StringResIds.refund_status_error, orderNumber),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title.medium,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // This retry reports ErrorGettingRefundTerms, unlike the creation retry above.
        Button(
            text = stringResource(id = StringResIds.refund_status_retry),
            onClick = { actions.onError(RefundErrorType.ErrorGettingRefundTerms) },
            size = ButtonSize.MEDIUM,
            type = ButtonTypeState.PRIMARY,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
