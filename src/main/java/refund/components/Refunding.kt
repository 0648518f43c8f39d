/*
 * Shows a loading overlay while a refund is in progress: when the passed state is true, a tinted
 * box fills the parent and centers the design-system loader inside it.
 */
package refund.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.badge2.Loader

@Composable
fun Refunding(
    isRefunding: State<Boolean>
) {
    // Draws nothing unless refunding, so callers may keep it in the tree.
    if (!isRefunding.value) return
    // fillMaxSize stretches the tinted box to the parent's full bounds, so the loader is centered
    // on the whole area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x661D2023)),
        contentAlignment = Alignment.Center
    ) {
        Loader()
    }
}
