package animation

import androidx.compose.ui.unit.IntSize

// Особое значение: размер не задан
internal val Unspecified = IntSize(Int.MIN_VALUE, Int.MIN_VALUE)
/**
 * Only the exact MIN_VALUE pair is invalid; IntSize.Zero counts as valid.
 */
internal fun IntSize.isValid(): Boolean = this != Unspecified
