package app.refund.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import meldavan.RefundActionsHolder
import meldavan.RefundRendererProviders
import ru.dortavo.mtsliveapp.R

/**
 * The organizer refunds this order (OrganizerScreenKt.java is its decompiled Compose, out of the
 * build). Plainest form: the order's event, the organizer's name, INN and address, and a button
 * for each of its phones and e-mail addresses, reported through the screen's RefundActions.
 */
@Composable
fun OrganizerScreen() {
    val organizer = RefundRendererProviders.footerScreenHolder.current
    val actions = RefundActionsHolder.actions.current
    RefundEventColumn(organizer.eventTitle, organizer.eventDateTime, organizer.venue) {
        RefundLine(stringResource(id = R.string.refund_by_organizer))
        RefundLine(organizer.organizerTitle)
        RefundLine(stringResource(id = R.string.refund_organizer_inn, organizer.organizerInn))
        RefundLine(organizer.organizerAddress)
        organizer.organizerPhones.forEach { phone -> RefundButton(phone, primary = false) { actions.onOpenUrl(phone) } }
        organizer.organizerEmails.forEach { email -> RefundButton(email, primary = false) { actions.onCopyText(email) } }
    }
}
