/*
 * Lays out a scrolling page column using the footer screen from a composition local. It shows an
 * event card built from that screen's event fields, then the organizer details, then a user
 * agreement link, with fixed gaps between them.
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
fun Organizer(
    contentPadding: PaddingValues,
) {
    val screen = RefundRendererProviders.footerScreenHolder.current
    // The padding comes after verticalScroll, so it sits inside the scrolled content and moves
    // with it. The caller's contentPadding is applied first, then 20 dp on each side and 16 dp at
    // the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding)
            .padding(horizontal = PageHorizontal)
            .padding(bottom = PageBottomPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EventCard(
            eventTitle = screen.eventTitle,
            eventDateTime = screen.eventDateTime,
            venue = screen.venue,
        )
        // Both gaps use the same SectionGap, so the three sections stay evenly spaced.
        Spacer(Modifier.height(SectionGap))
        OrganizerInfo()
        Spacer(Modifier.height(SectionGap))
        UserAgreementLink()
    }
}

/**
 * These are page-level spacing constants shared only by this layout.
 */
private val PageHorizontal = 20.dp
private val PageBottomPadding = 16.dp
private val SectionGap = 24.dp
