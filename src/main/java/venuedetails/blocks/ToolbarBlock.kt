/*
 * Draws a fixed-height toolbar with a back button at the top start and, when asked, a cash-back
 * badge at the top end. The badge is a classic Android view embedded through AndroidView. A
 * factory creates the badge once, and an update step then hands it the fragment manager.
 */
package venuedetails.blocks

import ru.dortavo.mtsliveapp.R.drawable as Icons
import app.badge2.IconButton
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import design.enums.ButtonSize2 as ButtonSize
import design.enums.IconButtonType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

@Composable
fun ToolbarBlock(
    modifier: Modifier = Modifier,
    showCashBackBadge: Boolean,
    fragmentManager: FragmentManager,
    onBackClicked: () -> Unit
) {
    // Ten dp of vertical padding leaves 32 dp of the 52 dp height for the button and the badge.
    Box(
        modifier = modifier
            .height(52.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            icon = Icons.back,
            size = ButtonSize.SMALL,
            type = IconButtonType.GHOST,
            onClick = onBackClicked
        )
        if (showCashBackBadge) {
            // The factory runs once per view instance. Update runs right after it and may run
            // again on recomposition, so the badge can receive the fragment manager more than
            // once.
            AndroidView(
                factory = { context -> createCashBackBadge(context) },
                modifier = Modifier.align(alignment = Alignment.TopEnd),
                update = { badge -> bindCashBackBadge(fragmentManager, badge) }
            )
        }
    }
}

private fun createCashBackBadge(context: Context): MtsCashBackBadge {
    return MtsCashBackBadge(context, null)
}

private fun bindCashBackBadge(
    fragmentManager: FragmentManager,
    cashbackBadge: MtsCashBackBadge
) {
    cashbackBadge.p(fragmentManager)
}

/** The venue page's bar: the cash-back badge shows for a signed-in user. */
@Composable
fun ToolbarBlock(authorized: Boolean, fragmentManager: FragmentManager, onBackClick: () -> Unit) =
    ToolbarBlock(showCashBackBadge = authorized, fragmentManager = fragmentManager, onBackClicked = onBackClick)
