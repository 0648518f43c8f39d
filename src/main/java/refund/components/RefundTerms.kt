/*
 * Lays out the refund terms screen as one vertically scrolling column. It reads the terms holder
 * from RefundRendererProviders and builds the event card from its title, date-time and venue.
 * ToRefund, RefundSupportLink and Refund follow, each 24 dp apart.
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
fun RefundTerms(contentPadding: PaddingValues) {
    val termsHolder = RefundRendererProviders.termsScreenHolder.current
    // verticalScroll comes before the paddings, so contentPadding and the 20 dp side and 16 dp
    // bottom insets sit inside the scrolled content and move with it.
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
            eventTitle = termsHolder.eventTitle,
            eventDateTime = termsHolder.eventDateTime,
            venue = termsHolder.venue
        )
        Spacer(Modifier.height(24.dp))
        ToRefund()
        Spacer(Modifier.height(24.dp))
        RefundSupportLink()
        Spacer(Modifier.height(24.dp))
        Refund()
    }
}
