/*
 * Composition locals for toast style and spacing; both read null unless provided.
 */
package app.badge2

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp

val localToastStyle = compositionLocalOf<ToastStyle?> { null }

val localToastSpacing = compositionLocalOf<Dp?> { null }
