package design

import androidx.compose.runtime.Composable
import app.badge2.LargeTitleNavbarState

/** The large-title nav bar's state under the package the orders header imports it from. */
@Composable
fun rememberLargeTitleNavbarState(title: String): LargeTitleNavbarState =
    app.badge2.rememberLargeTitleNavbarState(title)
