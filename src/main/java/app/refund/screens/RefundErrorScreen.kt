package app.refund.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import meldavan.RefundActionsHolder
import meldavan.RefundErrorType
import meldavan.components.SupportContent
import ru.dortavo.mtsliveapp.R

/**
 * The refund request failed (RefundErrorScreenKt.kt holds its decompiled Compose, out of the
 * build): the title and message, the retry (in progress while [isRefunding] holds), the support block
 * and the way back to the tickets.
 */
@Composable
fun RefundErrorScreen(isRefunding: State<Boolean>) {
    val refundActions = RefundActionsHolder.actions.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)) {
        RefundLine(stringResource(id = R.string.refund_error_title))
        RefundLine(stringResource(id = R.string.refund_error_message))
        RefundButton(stringResource(id = R.string.refund_error_retry), primary = true, loading = isRefunding.value) {
            refundActions.onError(RefundErrorType.ErrorCreatindRefund)
        }
        SupportContent()
        RefundButton(stringResource(id = R.string.refund_error_close), primary = false) { refundActions.onInfo() }
    }
}
