/*
 * Draws the empty state of the orders screen: the shared Header with its tab switcher, and below
 * it a centered EmptyCard padded 20 dp on the sides and 12 dp above and below. The card text
 * depends on the tab, while the icon and the "Выбрать событие" button stay the same for every tab.
 * The button calls onSelectEventClick directly, and tab changes go through Header to onTabSelect.
 */
package orders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.ui.ButtonType
import app.ui.emptycard.EmptyCard
import design.enums.ButtonTypeState
import orders.OrdersScreen.OrdersScreenPart
import orders.components.Header

/**
 * As a data class, two instances are equal only when both tab and fragmentManager match.
 */
data class EmptyRender(
    val tab: FragmentTags,
    private val fragmentManager: FragmentManager
) : OrdersScreenPart {
    @Composable
    operator fun invoke(
        onTabSelect: (FragmentTags) -> Unit,
        onSelectEventClick: () -> Unit
    ) {
        Header(tab, fragmentManager, onTabSelect) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .fillMaxWidth()
            ) {
                // Only the Actual tab gets the "buy a ticket" prompt, and every other tab gets the
                // order-history text.
                val (title, description) =
                    if (tab == FragmentTags.Actual)
                        "Купите билет на событие" to "Запланируйте приятный досуг"
                    else
                        "Посетите первое событие" to "Здесь появится история заказов"
                EmptyCard(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(ButtonType.emptyStateIcon),
                    title = title,
                    description = description,
                    buttonText = "Выбрать событие",
                    buttonTypeState = ButtonTypeState.SECONDARY,
                    onButtonClick = onSelectEventClick
                )
            }
        }
    }

    /**
     * Same as invoke, only under a named form for callers that prefer it.
     */
    @Composable
    fun render(onTabSelect: (FragmentTags) -> Unit, onSelectEventClicked: () -> Unit) = invoke(onTabSelect, onSelectEventClicked)
}
