/*
 * Holds one shared header lambda for the loading state that centres a Loader across the full
 * width.
 */
package favorites

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import app.badge2.Loader
import scope.HeaderScope

internal object LoadingRenderSingletons {
    /**
     * Keeping the lambda in an object means every use gets the same instance rather than a new one
     * per composition.
     */
    val headerContent: @Composable HeaderScope.() -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Loader()
            }
        }

    // Preview content backed by a stub FragmentManager
    private val loadingContent: @Composable () -> Unit =
        {
            LoadingRender(object : FragmentManager() {}).render()
        }

    // The object itself, as the loading render reads it.
    val instance: LoadingRenderSingletons get() = this
}
