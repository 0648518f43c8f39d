/*
 * Shows a top-aligned column: an info icon, an error title and description from string resources,
 * a primary button, the support block, and a secondary button pushed to the bottom by a weighted
 * spacer. Both buttons call into the same actions object: the primary calls onBack and the
 * secondary calls onInfo. The caller owns isRefunding and uses it only to switch the primary
 * button between enabled and disabled.
 */
package app.refund.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.foundation.Image
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import androidx.compose.ui.Alignment
import refund.DrawableResIds
import ru.dortavo.mtsliveapp.R
import refund.RefundActionsHolder
import refund.components.Support
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RefundConditionChangedScreen(isRefunding: State<Boolean>) {
    // Read once per composition through .current, so both click lambdas capture the same actions
    // instance provided by the enclosing composition.
    val actions = RefundActionsHolder.actions.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = DrawableResIds.infoIconId),
            contentDescription = "Ошибка"
        )

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(id = R.string.errorTitle),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.title.medium,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.errorDescription),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.body.regular,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Reading isRefunding.value during composition subscribes this screen to the state, so a
        // flip recomposes the primary button: true gives ENABLED, false gives DISABLED.
        val state = if (isRefunding.value)
            ButtonState.ENABLED
        else
            ButtonState.DISABLED

        // Первая кнопка
        Button(
            text = stringResource(id = R.string.primaryButton),
            onClick = { actions.onBack() },
            size = ButtonSize.MEDIUM,
            type = ButtonTypeState.PRIMARY,
            modifier = Modifier.fillMaxWidth(),
            state = state
        )

        // The secondary button gets no state argument, so isRefunding never disables it; only the
        // primary button depends on that state.
        Spacer(modifier = Modifier.height(32.dp))

        Support()

        // Занимаем все свободное пространство, чтобы прижать кнопку к низу
        Spacer(modifier = Modifier.weight(1f))

        // Вторая кнопка (в самом низу)
        Button(
            text = stringResource(id = R.string.actionButton),
            onClick = { actions.onInfo() },
            size = ButtonSize.MEDIUM,
            type = ButtonTypeState.SECONDARY,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
