/*
 * Lays out the orders screen as a full-size column on the theme's primary background. It stacks a
 * large-title navigation bar with a cashback badge action, then the orders tabs, then the caller's
 * content.
 */
package orders.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.NavBar
import design.rememberLargeTitleNavbarState
import orders.RouteStatus
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

@Composable
internal fun Header(
    tab: RouteStatus,
    fragmentManager: FragmentManager,
    onTabSelect: (RouteStatus) -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(GranatTheme.colors.backgroundPrimary)
    ) {
        // The badge is a classic Android view built once by the factory; the update block passes
        // the fragment manager to it again each time it runs.
        NavBar(
            state = rememberLargeTitleNavbarState(title = "Мои заказы"),
            actions = {
                AndroidView(
                    factory = { ctx -> MtsCashBackBadge(ctx, null) },
                    update = { it.p(fragmentManager) })
            }
        )
        OrdersTabs(
            selectedTab = tab,
            onTabSelect = onTabSelect
        )
        // Invoking content with this column as receiver lets callers use ColumnScope modifiers,
        // such as weight, for the area below the tabs.
        content.invoke(this)
    }
}
