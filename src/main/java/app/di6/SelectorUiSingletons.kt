/*
 * Holds one shared list-item composable, a 20 dp spacer, as a single lambda reused wherever it is
 * referenced.
 */
package app.di6

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SelectorUiSingletons {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }
}
