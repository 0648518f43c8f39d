/*
 * Shows a centred error state for a schedule that failed to load (an image, a title, a hint to
 * retry in five minutes, and a retry button) and hands each button click to the caller's
 * onRetryClick.
 */
package eventdetail.blocks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dortavo.mtsliveapp.R
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
public fun ErrorBlock(retryEnabled: Boolean, onRetryClick: () -> Unit) {
    // retryEnabled only picks the button's visual state; onRetryClick is passed to the button
    // whichever state is chosen.
    val buttonState = if (retryEnabled) ButtonState.ENABLED else ButtonState.DISABLED
    // The column has no size modifier, so it wraps its content, and the centred arrangement only
    // matters when a parent gives it more room.
    Column(
        modifier = Modifier.background(GranatTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(24.dp))
        // A null contentDescription makes accessibility services skip the image as decorative.
        Image(
            painter = painterResource(R.drawable.error_image),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        Spacer(Modifier.height(16.dp))
        // The embedded newline forces the two-line title.
        Text(
            text = "Расписание\nне загрузилось",
            color = GranatTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = GranatTheme.typography.title.main
        )
        Spacer(Modifier.height(8.dp))
        // The five-minute hint is fixed text; no timer here gates the retry.
        Text(
            text = "Мы уже работаем над этим.\nПовторите попытку через 5 минут",
            color = GranatTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = GranatTheme.typography.paragraph.regular
        )
        Spacer(Modifier.height(20.dp))
        Button(
            text = "Повторить",
            onClick = onRetryClick,
            heightState = ButtonSize.MEDIUM,
            buttonTypeState = ButtonTypeState.PRIMARY,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            buttonState = buttonState
        )
        Spacer(Modifier.height(4.dp))
    }
}
