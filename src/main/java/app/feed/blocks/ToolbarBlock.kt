/*
 * Builds the feed header: a toolbar showing the city and, when enabled, a cashback badge, followed
 * by a row with a search field and a filter button. It keeps no state of its own. Every tap and
 * cashback update is passed to the caller's callbacks, so the screen that hosts ToolbarBlock
 * decides what they do.
 */
package app.feed.blocks

import ru.dortavo.mtsliveapp.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.painterResource
import app.badge2.DesignSystemTheme as GranatTheme
import app.calendar.ActionButton
import app.calendar.SearchField
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import feed.components.Toolbar
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

@Composable
fun ToolbarBlock(
	city: String,
	isCashbackEnabled: Boolean,
	onUpdateCashback: (updateCashback: MtsCashBackBadge?) -> Unit,
	onCityClick: () -> Unit,
	onSearchClick: () -> Unit,
	onFilterClick: () -> Unit
){

	Toolbar(
		city = city,
		showCashback = isCashbackEnabled,
		onCityClick = onCityClick,
		onUpdateCashback = onUpdateCashback
	)

	Row(
		modifier = Modifier
			.padding(horizontal = 20.dp)
			.fillMaxWidth(),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		// Weight 1f lets the search field take all the row width left after the 12dp spacer and
		// the fixed 36dp button.
		SearchField(
			onClick = onSearchClick,
			modifier = Modifier
				.weight(1f)
		)

		Spacer(modifier = Modifier.width(12.dp))

		// Enabled is fixed to true, so the filter button always accepts taps.
		ActionButton(
			painter = painterResource(R.drawable.ico_24x24_filter),
			onClick = onFilterClick,
			shape = RoundedCornerShape(12.dp),
			modifier = Modifier
				.size(36.dp),
			enabled = true,
		)
	}
}
