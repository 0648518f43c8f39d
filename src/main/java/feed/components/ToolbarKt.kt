/*
 * Draws a 52.dp-high top bar with a clickable city label and, when enabled, a badge view embedded
 * through AndroidView. The caller supplies the city text, the click handler and a callback that
 * configures the badge view.
 */
package feed.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.calendar.MineZoCity
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

@Composable
fun Toolbar(
    city: String,
    showCashback: Boolean,
    onCityClick: () -> Unit,
    onUpdateCashback: (MtsCashBackBadge) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = 20.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
        ) {
            // weight(1f, false) lets the city take at most the width left over without forcing it
            // to fill that space, so the badge stays right after the label instead of being pushed
            // to the far edge.
            MineZoCity(
                modifier = Modifier.weight(1f, false),
                text = city,
                onClick = onCityClick
            )
            // When showCashback is false, no badge view is created and onUpdateCashback is never
            // called.
            if (showCashback) {
                // The factory builds the view once with no XML attributes. update runs after
                // creation and again on recomposition, handing the same view to onUpdateCashback.
                AndroidView(
                    modifier = Modifier.padding(start = 12.dp),
                    factory = { context ->
                        MtsCashBackBadge(context, null)
                    },
                    update = onUpdateCashback
                )
            }
        }
    }
}
