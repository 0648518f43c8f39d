/*
 * Draws the favorites tab's error screen: a cashback badge pinned to the top end, the tab title,
 * then an empty-screen template with an error icon, message and retry button. The state holds only
 * a fragment manager, which it hands to the badge. The caller's retry callback is wired straight
 * to the button, so the reaction to a retry is decided outside this composable.
 */
package favorites

import ru.dortavo.mtsliveapp.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.badge2.DesignSystemTheme as GranatTheme
import app.ui.templates.EmptyScreen
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

/**
 * As a data class, equality rests only on the fragment manager, so two error states built with the
 * same manager compare equal.
 */
internal data class ErrorRender(
    private val fragmentManager: FragmentManager
) : FavoritesView.FavoritesState {

    @Composable
    operator fun invoke(onRetry: () -> Unit) {
		Column(
		modifier = Modifier
		.fillMaxSize()
		.padding(vertical = 12.dp),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally,
		) {
		// The badge is a classic Android view. The factory creates it when the view enters
		// composition, and update runs after creation and again on later recompositions, each time
		// passing the fragment manager.
		AndroidView(
		factory = { context -> MtsCashBackBadge(context, null) },
		modifier = Modifier
		.padding(end = 20.dp)
		.align(alignment = Alignment.End),
		update = { badge -> badge.p(fragmentManager) }
		)
		Spacer(Modifier.height(12.dp))
			Text(
				text = "Избранное",
				modifier = Modifier.padding(horizontal = 20.dp),
				color = GranatTheme.colors.textPrimary,
				style = GranatTheme.typography.title.large,
			)
		Spacer(Modifier.height(12.dp))
			EmptyScreen(
				modifier = Modifier.padding(horizontal = 20.dp),
				painter = painterResource(R.drawable.ic_error),
				title = "Что-то пошло не так",
				message = "Не удалось загрузить избранное. Нажмите обновить, чтобы попробовать снова",
				buttonText = "Повторить",
				onButtonClick = onRetry,
			)
		}
    }

    // The renderer draws each state through render.
    @Composable
    fun render(onRetry: () -> Unit) = invoke(onRetry)
}
