/*
 * Draws a 52 dp full-width top bar with a back button at its top-left corner and, when
 * showCashbackBadge is true, an embedded Android cashback badge view at its top-right corner. Both
 * children share one Box, so each is placed by its Alignment rather than by a Row. The back tap is
 * forwarded to onBackClicked, and the badge receives fragmentManager from the caller.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.IconButton
import design.enums.ButtonSize2
import design.enums.IconButtonType
import ru.dortavo.mtsliveapp.R.drawable as ToolbarIcons
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

@Composable
internal fun ToolbarBlock(
    showCashbackBadge: Boolean,
    fragmentManager: FragmentManager,
    onBackClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(GranatTheme.colors.background)
            .height(52.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            iconButtonSize = ButtonSize2.SMALL,
            iconButtonType = IconButtonType.GHOST,
            drawableRes = ToolbarIcons.ic_back,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            onClick = { onBackClicked() }
        )

        // The badge view is created by factory only while this flag is true; update then hands it
        // fragmentManager after creation and on later recompositions.
        if (showCashbackBadge) {
            AndroidView(
                factory = { context -> MtsCashBackBadge(context, null) },
                update = { view -> view.attachFragmentManager(fragmentManager) },
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}
