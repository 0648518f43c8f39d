/*
 * Builds a scrolling screen with the same column, insets and 24 dp spacing as RefundTerms, but
 * filled from the status holder. It shows the event card, then RefundUnavailableInfo, Support,
 * RefundSupportLink and UserAgreementLink.
 */
package refund.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import refund.RefundRendererProviders

@Composable
fun RefundUnavailable(contentPadding: PaddingValues) {
    // The event data comes from statusScreenHolder, not termsScreenHolder, so this screen needs
    // only the status provider to be set for the title, date-time and venue.
    val unavailableHolder = RefundRendererProviders.statusScreenHolder.current
    // As in RefundTerms, padding follows verticalScroll so the insets scroll with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding)
            .padding(horizontal = 20.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EventCard(
            eventTitle = unavailableHolder.eventTitle,
            eventDateTime = unavailableHolder.eventDateTime,
            venue = unavailableHolder.venue
        )
        Spacer(Modifier.height(24.dp))
        RefundUnavailableInfo()
        Spacer(Modifier.height(24.dp))
        Support()
        Spacer(Modifier.height(24.dp))
        RefundSupportLink()
        Spacer(Modifier.height(24.dp))
        UserAgreementLink()
    }
}
