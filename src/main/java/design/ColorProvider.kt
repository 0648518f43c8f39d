/*
 * Supplies the design system's ColorPalette through a static composition local.
 * ProvideDesignSystemColors binds a palette for its content, and LocalColors exposes that same
 * local for reading inside it.
 */
package design

import app.theme.ColorPalette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * There is no default, so reading this outside ProvideDesignSystemColors throws.
 */
private val DefaultColors: ProvidableCompositionLocal<ColorPalette> =
  staticCompositionLocalOf { error("No palette provided") }

/**
 * The getter returns the same private local on every read.
 */
internal val LocalColors: ProvidableCompositionLocal<ColorPalette> get() = DefaultColors

@Composable
internal fun ProvideDesignSystemColors(
  colors: ColorPalette,
  content: @Composable () -> Unit
) {
  // Because the local is static, providing a new palette recomposes the whole content, not just
  // the readers.
  CompositionLocalProvider(DefaultColors provides colors, content = content)
}
