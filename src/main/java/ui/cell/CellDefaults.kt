package ui.cell

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * Providers can override this; otherwise cells get 10dp vertical and 20dp horizontal padding.
 */
val defaultPadding = compositionLocalOf {
    PaddingValues(
        vertical = 10.dp,
        horizontal = 20.dp,
    )
}

/** The name CellScaffold reads the cell padding under. */
val LocalCellPadding = defaultPadding
