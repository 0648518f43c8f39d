package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** What the Compose NavBar shows: its titles and leading content. */
interface NavbarState

/** A navbar state that draws its own leading content (AvatarState). */
abstract class NavbarElement : NavbarState

/** The NavBar's state when none is given. */
val DefaultNavbarState: NavbarState = EmptyNavbarState

/**
 * Composable функция для создания запоминаемого состояния [BottomSubtitleNavbarState].
 * Состояние автоматически сохраняется между рекомпозициями и обновляется при изменении заголовков.
 *
 * @param title Основной заголовок
 * @param subtitle Дополнительная подпись
 * @return Запоминаемое состояние большой навигационной панели с подписью
 *
 * @see BottomSubtitleNavbarState
 */
@Composable
fun rememberBottomSubtitleNavbarState(
    title: String,
    subtitle: String
): BottomSubtitleNavbarState {
    // Keyed on both strings, so a new state is created when either one changes. Plain remember
    // does not survive activity recreation.
    return remember(title, subtitle) {
        BottomSubtitleNavbarState(title = title, subtitle = subtitle)
    }
}

/**
 * Composable функция для создания запоминаемого состояния [LargeTitleNavbarState].
 * Состояние автоматически сохраняется между рекомпозициями и обновляется при изменении заголовка.
 *
 * @param title Основной заголовок
 * @return Запоминаемое состояние большой навигационной панели с заголовком
 *
 * @see LargeTitleNavbarState
 */
@Composable
fun rememberLargeTitleNavbarState(
    title: String
): LargeTitleNavbarState {
    // Keyed on title only, so a changed title yields a new instance.
    return remember(title) {
        LargeTitleNavbarState(title = title)
    }
}
