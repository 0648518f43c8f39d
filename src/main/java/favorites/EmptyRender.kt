/*
 * Renders the empty favorites state: the shared header wrapping an illustration, fixed texts and a
 * secondary button that runs the caller's callback.
 */
package favorites

import ru.dortavo.mtsliveapp.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import design.enums.ButtonTypeState
import favorites.components.Header
import favorites.organisms.EmptyStateComponent

/**
 * As a data class, two instances are equal when they hold the same FragmentManager.
 */
internal data class EmptyRender(private val fragmentManager: FragmentManager) : FavoritesView.FavoritesState {
    @Composable
    fun render(onSelectEventClick: () -> Unit) {
        // The FragmentManager goes to Header; the Box below is its content.
        Header(fragmentManager) {
            // Padding is 20dp at the sides and 12dp top and bottom; CenterStart is overridden for
            // the child by its own align modifier, which centres it.
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // A button tap calls onSelectEventClick directly, which the renderer maps to
                // SelectEventClicked.
                EmptyStateComponent(
                    modifier = Modifier.align(Alignment.Center),
                    illustration = painterResource(R.drawable.favorites_empty_state),
                    title = "Добавьте события в избранное",
                    description = "Мы сохраним их здесь",
                    buttonText = "Подобрать события",
                    buttonType = ButtonTypeState.SECONDARY,
                    actionClick = onSelectEventClick
                )
            }
        }
    }
}
