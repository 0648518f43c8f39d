/*
 * Pairs an alignment with padding values for placing a toast.
 */
package app.badge2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment

data class ToastStyle(
    val alignment: Alignment,
    val padding: PaddingValues,
)
