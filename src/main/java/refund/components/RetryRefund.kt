/*
 * Renders a bold title, a 24 dp gap and a full-width medium primary button without a container of
 * its own, so the caller's column lays them out. A click reports
 * RefundErrorType.ErrorGettingRefundTerms to the onError action from RefundActionsHolder, and the
 * button's state is taken from loadingState.
 */
package refund.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import ru.dortavo.mtsliveapp.R
import refund.RefundActionsHolder
import refund.RefundErrorType
import refund.RefundRendererProviders

@Composable
fun RetryRefund(
    loadingState: State<Boolean>
) {
    val headerHolder = RefundRendererProviders.headerScreenHolder.current
    // actions is read from the composition local during composition, so the click lambda calls
    // whichever handler is provided above this composable.
    val actions = RefundActionsHolder.actions.current

    Text(
        text = stringResource(R.string.refund_retry_title),
        color = GranatTheme.colors.text,
        style = GranatTheme.typography.body.bold
    )

    Spacer(Modifier.height(24.dp))

    Button(
        text = stringResource(R.string.refund_retry_button),
        onClick = {
            actions.onError(RefundErrorType.ErrorGettingRefundTerms)
        },
        size = ButtonSize.MEDIUM,
        type = ButtonTypeState.PRIMARY,
        modifier = Modifier.fillMaxWidth(),
        state = if (loadingState.value)
            ButtonState.ENABLED
        else
            ButtonState.DISABLED
    )
}
