/*
 * Compose layout for a signed-out user on the orders screen, with a heading above an empty-state
 * card whose single button calls the given login callback. It holds no state and reads colors and
 * typography from the design-system theme. render only delegates to invoke, so both names draw the
 * same content.
 */
package orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.ui.emptycard.EmptyCard
import design.enums.ButtonTypeState
import ru.dortavo.mtsliveapp.R

data object UnauthorizedRender : OrdersScreenPart {

    @Composable
    fun render(onLogin: () -> Unit) = invoke(onLogin)

    @Composable
    fun invoke(onLogin: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 52.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Мои заказы",
                color = GranatTheme.colors.textPrimary,
                style = GranatTheme.typography.headline.large,
            )
            // The Box fills the width with TopStart alignment, so the Column's centering does not
            // center the card the way it centers the heading.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                EmptyCard(
                    painter = painterResource(R.drawable.ic_empty_orders),
                    title = "Авторизуйтесь и купите билеты",
                    description = "Мы сохраним их здесь",
                    buttonText = "Войти",
                    buttonTypeState = ButtonTypeState.PRIMARY,
                    onButtonClick = onLogin,
                )
            }
        }
    }
}
