/*
 * Placeholder state for the orders screen while data loads: it draws the header for the selected
 * tab and, inside that header, a full-width column of mock product cards.
 */
package orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.fragment.app.FragmentManager
import orders.components.Header

internal data class LoadingRender(
    private val tab: FragmentTags,
    private val fragmentManager: FragmentManager,
) : OrdersRenderer.ViewState {

    @Composable
    fun render(onTabSelect: (FragmentTags) -> Unit) {
        Header(tab, fragmentManager, onTabSelect) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Seven placeholder cards are drawn at full opacity, since alpha(1f) leaves them
                // unfaded.
                repeat(7) {
                    ProductCardMockContent(
                        modifier = Modifier.tiledItem().alpha(1f)
                    )
                }
            }
        }
    }
}
