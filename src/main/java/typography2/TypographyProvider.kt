/*
 * Supplies a DesignSystemTypography to composables through a static composition local, so reading
 * LocalTypography outside provideDesignSystemTypography throws.
 */
package typography2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import app.designsystem.DesignSystemTypography

/**
 * Being static, a change in the provided value recomposes all content under the provider, not only
 * the places that read it.
 */
val LocalTypography: ProvidableCompositionLocal<DesignSystemTypography> = staticCompositionLocalOf<DesignSystemTypography> {
    error("No typography provided")
}

@Composable
fun provideDesignSystemTypography(
    typography: DesignSystemTypography,
    content: @Composable () -> Unit
) {
    // remember is keyed on typography, so a different one passed later replaces the kept one.
    val provider = remember(typography) {
        typography
    }
    CompositionLocalProvider(
        LocalTypography provides provider,
        content = content
    )
}
