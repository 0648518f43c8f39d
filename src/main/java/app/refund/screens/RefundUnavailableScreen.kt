package app.refund.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import meldavan.RefundRendererProviders
import meldavan.components.SupportContent
import ru.dortavo.mtsliveapp.R

/**
 * The order's tickets can't be refunded (RefundUnavailableScreenKt.java is its decompiled Compose,
 * out of the build). Plainest form: the order's event, the notice and the support block.
 */
@Composable
fun RefundUnavailableScreen() {
    val status = RefundRendererProviders.statusScreenHolder.current
    RefundEventColumn(status.eventTitle, status.eventDateTime, status.venue) {
        RefundLine(stringResource(id = R.string.refund_unavailable, status.orderNumber))
        SupportContent()
    }
}
