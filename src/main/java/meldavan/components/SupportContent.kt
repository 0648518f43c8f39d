package meldavan.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import meldavan.RefundActionsHolder
import ru.dortavo.mtsliveapp.R

/**
 * The refund screens' support block (Support.java is its decompiled Compose, out of the build): a
 * title and the contact-us button, which reports through the screen's RefundActions.
 */
@Composable
fun SupportContent() {
    val actions = RefundActionsHolder.actions.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(id = R.string.refund_support_title),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.title.regular,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            text = stringResource(id = R.string.refund_support_contact),
            onClick = { actions.onConfirm() },
            size = ButtonSize.MEDIUM,
            type = ButtonTypeState.SECONDARY,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
