/*
 * Shows the error state of the orders screen as one Compose column. From top to bottom it holds a
 * cashback badge aligned to the end edge, the title, the tab row with the current tab selected,
 * and an empty-state block with a retry button. Tab taps and retries are not handled here: the two
 * callbacks go straight to OrdersTabs and EmptyScreen. The badge is an Android View hosted through
 * AndroidView. The factory creates it, and the update block hands it the fragment manager.
 */
package orders

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import orders.components.OrdersTabs
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge
import app.ui.templates.EmptyScreen
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Being a data class, two renders are equal when they hold the same tab and the same fragment
 * manager instance.
 */
data class ErrorRender(
    private val tab: RouteStatus,
    private val fragmentManager: FragmentManager
) : OrdersScreenPart {
    @Composable
    fun render(onTabSelect: (RouteStatus) -> Unit, onRetry: () -> Unit) {
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            // The update block runs after the factory and again on recomposition, so the badge
            // gets the fragment manager again on those passes.
            AndroidView(
                factory = { context -> createCashBackBadge(context) },
                modifier = Modifier
                    .padding(end = 20.dp)
                    .align(Alignment.End),
                update = { badge -> bindBadge(badge) }
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = "Мои заказы",
                modifier = Modifier.padding(horizontal = 20.dp),
                color = GranatTheme.colors.titleText,
                style = GranatTheme.typography.title.primary,
            )
            Spacer(Modifier.height(12.dp))
            OrdersTabs(
                selectedTab = tab,
                onTabSelect = onTabSelect
            )
            // Everything on the screen, including the retry button label, is fixed text, and only
            // the icon comes from resources.
            EmptyScreen(
                modifier = Modifier.padding(horizontal = 20.dp),
                icon = painterResource(IconIds.errorIcon),
                title = "Ошибка загрузки",
                body = "Повторите попытку ещё раз",
                buttonText = "Повторить",
                onButtonClick = onRetry,
            )
        }
    }

    private fun bindBadge(badge: MtsCashBackBadge) {
        // Passes the host fragment manager to the badge
        badge.p(fragmentManager)
    }

    companion object {
        /**
         * Builds the badge from the context alone, so the factory lambda uses no instance state.
         */
        private fun createCashBackBadge(context: Context) = MtsCashBackBadge(context, null)
    }
}
