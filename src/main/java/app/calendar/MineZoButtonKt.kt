/*
 * Wraps the view-based design-system Button for Compose through AndroidView. PrimaryButton and
 * AppButton pass every argument to it unchanged. The factory builds the view once with a themed
 * context and a fixed type and height. Each recomposition then reapplies the loading state, text,
 * enabled flag and click handler in the update block.
 */
package app.calendar

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.dortavo.mtsliveapp.R.style as Styles
import ru.telvolin.design.Button
import ru.telvolin.design.ButtonHeight
import ru.telvolin.design.ButtonVariant2

@Composable
fun MineZoButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The factory runs once per view instance, so only fixed settings go there. Anything that
    // follows the parameters must sit in update, or the view would keep its first values.
    AndroidView(
        factory = { context: Context ->
            Button(ContextThemeWrapper(context, Styles.buttonTheme)).apply {
                buttonType = ButtonVariant2.PRIMARY
                buttonHeight = ButtonHeight.MEDIUM
            }
        },
        modifier = modifier,
        update = { view ->
            if (loading) view.showLoader() else view.hideLoader()
            view.buttonText = text
            view.isEnabled = enabled
            // Rebound on every update so the latest onClick is used.
            view.setOnClickListener { onClick() }
        }
    )
}

/** The primary button as the error views and selectors call it. */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {}
) = MineZoButton(text, modifier, enabled, loading, onClick)

/** The primary button as the filters call it. */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {}
) = MineZoButton(text, modifier, enabled, loading, onClick)
