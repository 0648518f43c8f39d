/*
 * Builds the order screen's top bar from NavBar, showing the order number as the title with a
 * fixed "Номер заказа" subtitle. The bar's click goes to onBack, and a small ghost copy icon in
 * the actions slot calls onCopy. onCopy receives no argument, so the caller must hold the number
 * it copies.
 */
package app.order.components

import androidx.compose.runtime.Composable
import app.badge2.IconButton
import app.badge2.NavBar
import app.badge2.rememberBottomSubtitleNavbarState
import design.enums.IconButtonSize
import design.enums.IconButtonType
import order.ui.IconDefaults

/**
 * Верхний бар заказа: кнопка "Назад", номер заказа с подписью "Номер заказа"
 * и кнопка копирования номера.
 */
@Composable
fun Title(
    orderNumber: String,
    onBack: () -> Unit,
    onCopy: () -> Unit,
){
    // The title adds a "№ " prefix to orderNumber, so an order number of "1024" is shown as "№
    // 1024".
    NavBar(
        state = rememberBottomSubtitleNavbarState(
            title = "№ ${orderNumber}", subtitle = "Номер заказа"
        ),
        onClick = onBack,
        actions = {
            IconButton(
                onClick = onCopy,
                size = IconButtonSize.SMALL,
                type = IconButtonType.GHOST,
                iconButton = IconDefaults.copyIcon,
            )
        },
    )
}
