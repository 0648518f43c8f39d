/*
 * Holds two composable lambdas that render nothing.
 */
package app.badge2

import androidx.compose.runtime.Composable

object TabsComposables {
    val firstEmptyContent: @Composable () -> Unit = {}

    val secondEmptyContent: @Composable () -> Unit = {}
}
