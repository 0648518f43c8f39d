/*
 * Places the SomethingWentWrong content in a Scaffold with a TopBar and the theme's primary
 * background. One toolbar scroll behavior drives the TopBar and is also linked to the Scaffold
 * through its nested scroll connection.
 */
package app.refund.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.material3.Scaffold
import ru.dortavo.mtsliveapp.R
import refund.components.SomethingWentWrong
import refund.components.TopBar
import app.toolbar.rememberToolbarScrollBehavior

@Composable
fun SomethingWentWrongScreen(isRetrying: State<Boolean>) {

    val toolbarScrollBehaviour = rememberToolbarScrollBehavior()
    // The connection is set on the Scaffold so that scrolling in the body is passed through the
    // toolbar behavior.
    val modifier = Modifier.nestedScroll(toolbarScrollBehaviour.nestedScrollConnection)
    val background = GranatTheme.colors.backgroundPrimary



    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                scrollBehavior = toolbarScrollBehaviour,
                title = stringResource(id = R.string.topBarTitle)
            )
        },
        containerColor = background
    ) { contentPadding ->
        SomethingWentWrong(
            contentPadding = contentPadding,
            isRetrying = isRetrying
        )
    }
}
