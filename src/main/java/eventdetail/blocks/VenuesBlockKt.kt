/*
 * Renders a list of venues under a counted header, with an optional organizer line below a
 * divider, on a background that follows the system dark theme. VenuesBlock lays out the sections
 * in order and delegates each row to Venue, passing a click lambda bound to that venue.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.Venue2
import ru.dortavo.mtsliveapp.R
import eventdetail.components.Venue

@Composable
internal fun VenuesBlock(
    modifier: Modifier = Modifier,
    venues: List<Venue2>,
    organizer: String?,
    onVenueClick: (Venue2) -> Unit
) {
    // With no venues nothing is emitted, so neither the header nor the organizer line appears even
    // when organizer is set.
    if (venues.isEmpty()) return

    val backgroundColor = if (isSystemInDarkTheme()) GranatTheme.colors.backgroundDark else GranatTheme.colors.background
    Column(
        modifier = modifier.background(backgroundColor),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Header(venues.size)
        Spacer(modifier = Modifier.height(12.dp))

        Column(
            horizontalAlignment = Alignment.Start
        ) {
            venues.forEach { venue ->
                Venue(
                    venue = venue,
                    onClick = { onVenueClick(venue) }
                )
            }
        }

        if (organizer != null) {
            Organizer(organizer)
        }
    }
}

@Composable
private fun Header(venuesCount: Int) {
    // Despite its name, this text goes before the plural word: for 1 the header is the plural form
    // alone, and for 3 it is "3 " followed by the plural form.
    val countSuffix = if (venuesCount == 1) "" else "$venuesCount "
    val venuePlurals = pluralStringResource(R.plurals.venues, venuesCount)
    Text(
        text = "$countSuffix$venuePlurals",
        color = GranatTheme.colors.headerText,
        style = GranatTheme.typography.subtitle.medium,
        modifier = Modifier.padding(horizontal = 20.dp)
    )
}

@Composable
private fun Organizer(organizer: String) {
    Spacer(modifier = Modifier.height(6.dp))
    // Background comes after padding in the chain, so the 1 dp line is drawn inset 20 dp from each
    // side rather than across the full width.
    Box(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(GranatTheme.colors.divider)
    )
    Spacer(modifier = Modifier.height(15.dp))
    Text(
        text = "Организатор: $organizer",
        color = GranatTheme.colors.secondaryText,
        style = GranatTheme.typography.caption.regular,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    )
    // This bottom gap closes the block after the organizer text.
    Spacer(modifier = Modifier.height(4.dp))
}
