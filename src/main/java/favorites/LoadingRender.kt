/*
 * Draws only the favorites header while loading, using header content shared through
 * LoadingRenderSingletons.
 */
package favorites

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import favorites.components.Header

data class LoadingRender(
    private val fragmentManager: FragmentManager
) : FavoritesView.FavoritesState {
    @Composable
    operator fun invoke() {
        // The header content comes from a shared singleton, not from this instance.
        Header(fragmentManager, LoadingRenderSingletons.instance.headerContent)
    }

    // The renderer draws each state through render.
    @Composable
    fun render() = invoke()
}
