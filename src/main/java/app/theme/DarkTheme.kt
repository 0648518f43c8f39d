package app.theme

import androidx.compose.runtime.Composable
import app.badge2.DesignSystemTheme

/** Whether the design system's theme in effect is the dark one. */
@Composable
fun isDarkTheme(): Boolean = DesignSystemTheme.colors.isDark
