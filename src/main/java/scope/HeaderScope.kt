package scope

import androidx.compose.foundation.layout.ColumnScope

/** The scope of a screen header's content: the headers lay it out in their column. */
typealias HeaderScope = ColumnScope
