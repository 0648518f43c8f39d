/*
 * Draws a full-width column on the theme background, with a large-title navigation bar under a
 * fixed title and the caller's content stacked below it. The bar's action slot hosts a cashback
 * badge, a classic Android view embedded through AndroidView, which receives the given fragment
 * manager.
 */
package favorites.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.NavBar
import app.badge2.rememberLargeTitleNavbarState
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

@Composable
fun Header(
    fragmentManager: FragmentManager,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(GranatTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(
            state = rememberLargeTitleNavbarState("Избранное"),
            actions = {
                AndroidView(
                    factory = { context ->
                        MtsCashBackBadge(
                            context, null
                        )
                    },
                    update = { cashbackBadge ->
                        // Hands the fragment manager over to the cashback badge view
                        cashbackBadge.p(fragmentManager)
                    },
                )
            },
        )
        // Caller content comes after the nav bar, so it stacks beneath it, aligned to the top
        // start.
        content()
    }
}
