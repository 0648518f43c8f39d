package app.refund.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import meldavan.RefundActionsHolder
import meldavan.RefundRendererProviders
import meldavan.components.SupportContent
import ru.dortavo.mtsliveapp.R

/**
 * The refund's terms (RefundTermsScreenKt.java is its decompiled Compose, out of the build: it
 * calls Scaffold and the design's blocks in their compiled forms). Plainest form: the order's
 * event, the order's sum, the service fee and the sum to be refunded, the refund button and the
 * support block. The terms' values come as the renderer orders them: cashback, the order's sum,
 * the refund, the refund's total, the service fee and its percent.
 */
@Composable
fun RefundTermsScreen() {
    val terms = RefundRendererProviders.termsScreenHolder.current
    val actions = RefundActionsHolder.actions.current
    RefundEventColumn(terms.eventTitle, terms.eventDateTime, terms.venue) {
        RefundLine(stringResource(id = R.string.refund_order_number, terms.orderNumber))
        RefundLine(stringResource(id = R.string.refund_order_sum, terms.refundPolicyB))
        RefundLine(stringResource(id = R.string.refund_service_fee, terms.refundPolicyE, terms.refundPolicyF))
        RefundLine(stringResource(id = R.string.refund_total, terms.refundPolicyD))
        RefundButton(stringResource(id = R.string.refund_create), primary = true) { actions.onStart() }
        SupportContent()
    }
}
