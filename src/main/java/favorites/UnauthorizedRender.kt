/*
 * Draws the favorites screen for the unauthorized state: a title above an empty-state prompt whose
 * button calls the caller's onLogin. The object holds no state, so one shared instance serves
 * every render.
 */
package favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.ui.PainterFactory
import design.enums.ButtonTypeState
import favorites.organisms.EmptyState

data object UnauthorizedRender : FavoritesView.FavoritesState {
    @Composable
    operator fun invoke(onLogin: () -> Unit) {
        // Content sits at the top with 20dp side padding and a 52dp top inset, centered
        // horizontally.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 52.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Избранное",
                color = GranatTheme.colors.textPrimary,
                style = GranatTheme.typography.headline.large
            )
            // The Box centers the empty state across the full width, apart from the column's own
            // alignment.
            Box(Modifier.fillMaxWidth(), Alignment.Center) {
                // Tapping the button only invokes onLogin; the caller decides what logging in
                // does.
                EmptyState(
                    icon = PainterFactory.painter(Venue.icon),
                    heading = "Войдите и добавляйте события",
                    description = "Мы сохраним их здесь",
                    buttonText = "Войти",
                    buttonStyle = ButtonTypeState.PRIMARY,
                    onButtonTap = onLogin
                )
            }
        }
    }

    // The renderer draws each state through render.
    @Composable
    fun render(onLogin: () -> Unit) = invoke(onLogin)
}
