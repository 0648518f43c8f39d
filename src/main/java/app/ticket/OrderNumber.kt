/*
 * Shows the order number as one line of themed primary-colour text, after a fixed Russian order
 * label.
 */
package app.ticket

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
internal fun OrderNumber(orderNumber: String) {
    Text(
        text = "Заказ № $orderNumber",
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.body.regular
    )
}
