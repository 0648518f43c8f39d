/*
 * Draws a screen's top bar: a small ghost-style back button at the start and, when showCashback is
 * true, an embedded cash-back badge view at the center end. The object wraps the same composable
 * under the name its caller uses and maps the arguments across.
 */
package cashback.toolbar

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
import design.enums.ButtonSize2
import design.enums.IconButtonType
import app.badge2.IconButton
import ru.dortavo.mtsliveapp.R.drawable as ToolbarIcons
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

@Composable
public fun ToolbarBlock(
    modifier: Modifier = Modifier,
    showCashback: Boolean,
    fragmentManager: FragmentManager,
    onBackClicked: () -> Unit,
) {
    // The bar is 52dp tall, and its vertical padding of 10dp on each side leaves 32dp for the
    // content. The back button sits at Box's default top-start position.
    Box(
        modifier = modifier
            .height(52.dp)
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 10.dp,
            ),
    ) {
        IconButton(
            onBackClicked,
            size = ButtonSize2.SMALL,
            type = IconButtonType.GHOST,
            iconButton = ToolbarIcons.back,
        )

        // Бейдж кешбэка показывается только при showCashback
        if (showCashback) {
            // factory creates the badge view once. update runs after that and again on
            // recomposition, passing the current fragmentManager to the badge's p method.
            AndroidView(
                factory = { context -> MtsCashBackBadge(context, null) },
                modifier = Modifier.align(Alignment.CenterEnd),
                update = { cashbackBadge -> cashbackBadge.p(fragmentManager) },
            )
        }
    }
}

/** The bar as the person page calls it: the cash-back badge shows when [allowClose]. */
object ToolbarBlock {
    @Composable
    fun Toolbar(allowClose: Boolean, fragmentManager: FragmentManager, onBack: () -> Unit) =
        ToolbarBlock(showCashback = allowClose, fragmentManager = fragmentManager, onBackClicked = onBack)
}
